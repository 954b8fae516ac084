/*
 * Opens the party ledger destination by placing the party id in the route string.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class PartyLedgerClick(
    private val nav: NavHostController,
    private val existingId: Long?,
) : (() -> Unit) {
    override fun invoke() {
        nav.navigate("party_ledger/${existingId}")
    }
}
