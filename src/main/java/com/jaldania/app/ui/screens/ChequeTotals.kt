/*
 * Draws the totals block with the given shown total, emphasised, followed by the summed amount of
 * the bounced cheques among those shown.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.ui.components.MoneyLine

internal class ChequeTotals(
    private val total: Long,
    private val filtered: List<ChequeEntity>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        MoneyLine("Shown total", total, emphasize = true)
        // Matches the raw status string "BOUNCED" and sums amountPaise over the filtered list
        // only, so the sum is 0 when none match.
        MoneyLine("Bounced", filtered.filter { it.status == "BOUNCED" }.sumOf { it.amountPaise })
    }
}
