package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class SaleBillNewAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Sends the literal id "new" in place of a saved bill's id.
        nav.navigate("sale_edit?id=new")
    }
}
