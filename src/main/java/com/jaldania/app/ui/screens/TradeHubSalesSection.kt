/*
 * Composable body for the sales card. It shows a description of outgoing sales, followed by one
 * button whose click runs TradeHubSalesNav, which leads to the sales route. The button's content
 * comes from saleEntriesLabel().
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class TradeHubSalesSection(
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(sectionCard: ColumnScope) {
        Text(
            "Goods going out to a customer. Stock is reduced, profit is shown against landed cost, and overselling is flagged.",
        )
        TextButton(onClick = TradeHubSalesNav(nav), content = saleEntriesLabel())
    }
}
