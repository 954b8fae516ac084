package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.Money

/** Supporting line of a stock row: quantity, average cost and a low-stock marker. */
internal class StockRowQty(
    private val row: MandiRepository.StockRow,
    private val unit: String,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke(
        ) {
        // A zero threshold means none is set, so an item flagged low without a positive threshold
        // shows no marker.
        val low = if (row.isLow && row.item.lowStockQtyMilli > 0) "  ·  LOW STOCK" else ""
        Text("Qty ${Money.qtyToString(row.qtyMilli)} $unit  ·  Avg ${Money.paiseToRupees(row.avgCostPaise)}/$unit$low")
    }
}
