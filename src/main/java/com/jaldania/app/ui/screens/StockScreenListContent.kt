package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.unitType

/**
 * Emits one list row per stock entry. Rows are keyed by StockRowKey so per-row state follows its
 * entry when the list changes; duplicate keys make LazyColumn throw.
 */
internal class StockScreenListContent(
    private val rows: MutableState<List<MandiRepository.StockRow>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        // Reading the state here re-runs the list content when rows is replaced.
        val list = rows.value
        LazyColumn.items(
            items = list,
            key = StockRowKey,
        ) { row ->
            // Unit label shown next to the stock quantity
            val unitLabel = row.item.unitType().label()
            ListItem(
                headlineContent = StockRowName(row),
                supportingContent = StockRowQty(row, unitLabel),
                trailingContent = StockRowValue(row),
                modifier = Modifier.clickable(onClick = OpenStockEdit(nav, row)),
            )
        }
    }
}
