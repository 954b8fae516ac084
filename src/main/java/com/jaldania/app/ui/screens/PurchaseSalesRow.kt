/*
 * Draws a full-width row of equal tiles for purchases and sales. Each tile shows a count above a
 * billed amount taken from the dashboard, or zeros when the dashboard is null.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.StatTile
import com.jaldania.app.ui.theme.GreenDark

@Composable
internal fun PurchaseSalesRow(dashboard: MandiRepository.Dashboard?) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // The value is two lines: the count, a newline, then the billed total converted by
        // Money.paiseToRupees. For example, a count of 3 puts "3" above the converted amount.
        StatTile("Purchases", "${dashboard?.purchaseCount ?: 0}\n${Money.paiseToRupees(dashboard?.purchaseBilled ?: 0L)}", modifier = Modifier.weight(1f), icon = Icons.Filled.ShoppingCart, iconTint = GreenDark)
        // Same layout as purchases, but with a literal ARGB tint instead of a theme colour.
        StatTile("Sales", "${dashboard?.saleCount ?: 0}\n${Money.paiseToRupees(dashboard?.saleBilled ?: 0L)}", modifier = Modifier.weight(1f), icon = Icons.Filled.PointOfSale, iconTint = Color(0xFF1E6B8A))
    }
}
