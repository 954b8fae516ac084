/*
 * Navigation callback that opens the purchase editor with id set to new, to create a purchase.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class PurchaseListNewAction(
    private val nav: NavHostController,
) : () -> Unit {

    override fun invoke() {
        nav.navigate("purchase_edit?id=new")

    }
}
