/*
 * Shows two side-by-side dashboard tiles built from a MandiRepository.Dashboard that may be null:
 * one for pending cheque count and amount, one for bounced cheques and low-stock items. Every
 * field falls back to zero while no dashboard is available.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.StatTile

@Composable
internal fun DashboardStatTiles(dashboard: MandiRepository.Dashboard?) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // The amount is held in paise as a Long and converted through Money.paiseToRupees only for
        // display, with count and amount on separate lines.
        StatTile(
            "Pending cheques",
            "${dashboard?.pendingCheques ?: 0}\n${Money.paiseToRupees(dashboard?.pendingChequeAmount ?: 0L)}",
            modifier = Modifier.weight(1f),
            icon = Icons.Filled.AccountBalanceWallet,
            iconTint = Color(0xFF5B4B8A)
        )
        val bounced = dashboard?.bouncedCheques ?: 0
        val lowStock = dashboard?.lowStockCount ?: 0
        // Highlighted with a warning icon when any cheque bounced or any item is low on stock
        val needsAttention = bounced > 0 || lowStock > 0
        // The flag, modifier and icon are passed by position after the title and text. For
        // example, bounced 0 and lowStock 3 make needsAttention true, so Warning replaces the
        // Inventory icon.
        StatTile(
            "Bounced / low stock",
            "Bounced $bounced\nLow stock $lowStock",
            needsAttention,
            Modifier.weight(1f),
            if (needsAttention) Icons.Filled.Warning else Icons.Filled.Inventory
        )
    }
}
