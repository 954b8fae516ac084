/*
 * Composable body for the returns card. It shows a description, then two buttons on the same
 * controller: one goes to the returns route through TradeHubReturnsNav.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class TradeHubReturnsSection(
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(sectionCard: ColumnScope) {
        Text("Customer and supplier returns, and farmer settlement slips.")
        TextButton(onClick = TradeHubReturnsNav(nav), content = returnsLabel())
        // The second button goes to the patti route for farmer settlement slips.
        TextButton(onClick = TradeHubPattiNav(nav), content = farmerPattiLabel())
    }
}
