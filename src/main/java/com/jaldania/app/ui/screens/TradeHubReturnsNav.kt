/*
 * A click callback that navigates the given controller to the "returns" route.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class TradeHubReturnsNav(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("returns")
    }
}
