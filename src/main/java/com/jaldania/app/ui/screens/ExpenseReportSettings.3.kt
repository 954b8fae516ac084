package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentMode
import com.jaldania.app.util.Dates

private fun readLong(state: MutableState<Long>): Long = state.value

private fun writeLong(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun readCategory(state: MutableState<ExpenseCategoryEntity?>): ExpenseCategoryEntity? = state.value

private fun readText(state: MutableState<String>): String = state.value

private fun readDescription(state: MutableState<String>): String = state.value

private fun readPaymentMode(state: MutableState<PaymentMode?>): PaymentMode? = state.value

private fun readReference(state: MutableState<String>): String = state.value

private fun readNotes(state: MutableState<String>): String = state.value

private fun readPurchase(state: MutableState<PurchaseEntity?>): PurchaseEntity? = state.value

private fun readSale(state: MutableState<SaleEntity?>): SaleEntity? = state.value

// Falls back to "Item" when the row's item is not in the list or has no name.
private fun labelPurchase(items: State<List<ItemEntity>>, purchase: PurchaseEntity): String {
    val item = itemList(items).firstOrNull { it.id == purchase.itemId }?.name ?: "Item"
    // The id prefix keeps two rows with the same date, item and quantity distinguishable. The
    // quantity is shown through Money.qtyToString rather than as the raw qtyMilli number.
    return "#${purchase.id} ${Dates.format(purchase.dateEpochDay)} $item ${Money.qtyToString(purchase.qtyMilli)}"
}

/**
 * Same label layout and "Item" fallback as labelPurchase, so purchase and sale rows read alike. If
 * several items share an id, the first match in the list names the row.
 */
private fun labelSale(items: State<List<ItemEntity>>, sale: SaleEntity): String {
    val item = itemList(items).firstOrNull { it.id == sale.itemId }?.name ?: "Item"
    return "#${sale.id} ${Dates.format(sale.dateEpochDay)} $item ${Money.qtyToString(sale.qtyMilli)}"
}
