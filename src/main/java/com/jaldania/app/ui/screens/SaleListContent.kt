/*
 * Builds the sale rows of a lazy list. For each sale it finds the item name and the customer name
 * by id in the current item and party lists. It shows a row with a title, the date and customer,
 * and the billed total in rupees. Tapping a row hands that sale and the nav controller to an edit
 * action.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController

import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.util.Dates

internal class SaleListContent(
    private val salesState: State<List<SaleEntity>>,
    private val itemsState: State<List<ItemEntity>>,
    private val partiesState: State<List<PartyEntity>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) {
        val sales = salesState.value
        // SaleListKey gives each row a stable key, so Compose can keep per-row state when sales
        // move.
        lazyColumn.items(sales, key = SaleListKey) { sale ->
            val item = itemsState.value.firstOrNull { it.id == sale.itemId }
            val itemName = item?.name ?: "Item"
            // A missing item or party falls back to a fixed placeholder name. Each lookup scans
            // its list once for every row.
            val customerName = partiesState.value.firstOrNull { it.id == sale.customerId }?.name ?: "Customer"
            ListItem(
                headlineContent = { SaleListItemTitle(itemName, sale)() },
                supportingContent = { Text("${Dates.format(sale.dateEpochDay)}  ·  $customerName") },
                trailingContent = { Text(Money.paiseToRupees(sale.billedTotalPaise), fontWeight = FontWeight.SemiBold) },
                modifier = Modifier.clickable(onClick = SaleListEditAction(nav, sale)),
            )
        }
    }
}
