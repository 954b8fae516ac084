/*
 * Composable headline for a sale row showing the given item name, then quantity and rate formatted
 * by Money from qtyMilli and ratePaise, as item · qty × rate.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.Money

internal class SaleListItemTitle(private val item: String, private val p: SaleEntity) {

    @Composable
    operator fun invoke() {
        Text("$item · ${com.jaldania.app.domain.Money.qtyToString(p.qtyMilli)} × ${Money.paiseToRupees(
            p.ratePaise
        )}")

    }
}
