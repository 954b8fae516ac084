package com.jaldania.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.Money

/** Stock value of a row, shown in the error color when the item is low on stock. */
internal class StockRowValue(
    private val row: MandiRepository.StockRow,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke(
        ) {
        // Uses the same low-stock test as the quantity line, so the error color and the LOW STOCK
        // marker always appear together.
        Text(
            Money.paiseToRupees(row.valuePaise),
            color = if (row.isLow && row.item.lowStockQtyMilli > 0) MaterialTheme.colorScheme.error
                    else MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
