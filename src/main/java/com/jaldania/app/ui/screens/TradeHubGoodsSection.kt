/*
 * Composable body for the goods-in card. It shows a description of purchases, followed by a button
 * whose click runs TradeHubGoodsNav, which leads to the purchases route. The button's content
 * comes from purchaseEntriesLabel().
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class TradeHubGoodsSection(
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(sectionCard: ColumnScope) {
        Text(
            "Goods coming in from the market yard or a supplier. Select commissions and other charges, see landed cost, and stock is added on save.",
        )
        TextButton(onClick = TradeHubGoodsNav(nav), content = purchaseEntriesLabel())
    }
}
