package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class SaleBillNewAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Opens the editor for a new sale bill.
        nav.navigate("sale_bill_edit")
    }
}
