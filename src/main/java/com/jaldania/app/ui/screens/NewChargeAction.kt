/*
 * Opens the charge editor route with id=new, the same route that list rows open with numeric ids.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class NewChargeAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("charge_edit?id=new")
    }
}
