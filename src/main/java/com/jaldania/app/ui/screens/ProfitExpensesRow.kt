/*
 * Draws a full-width row of two tiles, one for today's profit and one for expenses not linked to a
 * deal, reading from a dashboard that may be null.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.StatTile
import com.jaldania.app.ui.theme.Gold
import com.jaldania.app.ui.theme.GreenDark

@Composable
internal fun ProfitExpensesRow(dashboard: MandiRepository.Dashboard?) {
    // Both tiles take weight 1f, so they split the width left after the 10dp gap equally. Top
    // alignment lines up their tops when their heights differ.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A loss is highlighted and drawn without the green tint.
        StatTile(
            "Today's profit",
            Money.paiseToRupees(dashboard?.todayProfit ?: 0L),
            accent = (dashboard?.todayProfit ?: 0L) < 0L,
            modifier = Modifier.weight(1f),
            icon = Icons.Filled.TrendingUp,
            iconTint = if ((dashboard?.todayProfit ?: 0L) < 0L) null else GreenDark,
        )
        // A null dashboard or null field shows zero, so paiseToRupees gets 0L. This tile is never
        // accented and always uses the Gold tint.
        StatTile(
            "Other expenses",
            Money.paiseToRupees(dashboard?.unlinkedExpenses ?: 0L),
            modifier = Modifier.weight(1f),
            icon = Icons.Filled.ReceiptLong, iconTint = Gold,
        )
    }
}
