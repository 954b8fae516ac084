/*
 * Renders purchase rows into a lazy list. Invoking it with a LazyListScope adds one ListItem per
 * purchase and looks up the item and supplier names by id in the other two state lists. Tapping a
 * row opens the purchase edit route for that purchase's id.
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
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.util.Dates

internal class PurchaseListItems(
    private val listDelegate: State<List<PurchaseEntity>>,
    private val itemsDelegate: State<List<ItemEntity>>,
    private val partiesDelegate: State<List<PartyEntity>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {

    override fun invoke(it: LazyListScope) {

        val list = listDelegate.value
        // Keying rows by purchase id keeps each row's identity when purchases are added, removed
        // or reordered. Ids must be unique, because the lazy list rejects duplicate keys.
        it.items(list, key = { p -> p.id }) { p ->
            val item = itemsDelegate.value.firstOrNull { it.id == p.itemId }?.name ?: "Item"
            val supplier =
                partiesDelegate.value.firstOrNull { it.id == p.supplierId }?.name ?: "Supplier"
            ListItem(
                headlineContent = {
                    Text("$item · ${Money.qtyToString(p.qtyMilli)} × ${Money.paiseToRupees(p.ratePaise)}")

                },
                supportingContent = {
                    Text("${Dates.format(p.dateEpochDay)}  ·  $supplier")

                },
                trailingContent = {
                    Text(
                        Money.paiseToRupees(p.billedTotalPaise),
                        fontWeight = FontWeight.SemiBold
                    )

                },
                modifier = Modifier.clickable { nav.navigate("purchase_edit?id=${p.id}") })

        }
    }
}
