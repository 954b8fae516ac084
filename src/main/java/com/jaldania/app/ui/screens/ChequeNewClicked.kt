/*
 * Opens the cheque editor route with id=new, which starts a new cheque.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class ChequeNewClicked(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("cheque_edit?id=new")
    }
}
