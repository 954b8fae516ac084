/*
 * Callback that opens the sale editor with id set to new, to create a sale.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class SaleListNewAction (
    private val nav: NavHostController,
) : () -> Unit {

    override fun invoke() {
        nav.navigate("sale_edit?id=new")

    }
}
