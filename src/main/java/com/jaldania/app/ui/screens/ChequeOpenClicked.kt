/*
 * Opens the cheque editor route for this existing cheque by passing its id in the id query
 * argument.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.model.ChequeEntity

internal class ChequeOpenClicked(
    private val nav: NavHostController,
    private val c: ChequeEntity,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("cheque_edit?id=${c.id}")
    }
}
