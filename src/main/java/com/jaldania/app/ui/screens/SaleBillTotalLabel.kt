/*
 * Composable trailing label with a sale bill's billed total, converted from paise by
 * Money.paiseToRupees and drawn in semibold weight, like the purchase rows.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.domain.Money

internal class SaleBillTotalLabel(
    private val b: SaleBillEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(Money.paiseToRupees(b.billedTotalPaise), fontWeight = FontWeight.SemiBold)
    }
}
