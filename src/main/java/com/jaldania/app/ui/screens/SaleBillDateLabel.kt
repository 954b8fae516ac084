/*
 * Composable label for a sale bill's date, formatted from its epoch day by Dates.formatDmy,
 * followed by a CANCELLED marker when the bill is cancelled.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.util.Dates

internal class SaleBillDateLabel(
    private val b: SaleBillEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val suffix = if (b.cancelled) "  ·  CANCELLED" else ""
        Text(Dates.formatDmy(b.dateEpochDay) + suffix)
    }
}
