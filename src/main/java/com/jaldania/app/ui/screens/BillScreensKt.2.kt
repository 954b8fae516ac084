package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.components.ChargeDraft

// State accessors and setters used by the bill screens, which read and write Compose state
// values and pass their lists and records along.

private fun readBillViewFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning state.value is what notifies Compose, so every composable that reads this flag is
 * recomposed with the new value.
 */
internal fun writeBillViewFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readBillViewText(state: MutableState<String>): String = state.value

/**
 * Reading .value during composition subscribes the caller, so the bill list is redrawn whenever
 * this State holds a new list.
 */
internal fun purchaseBillListBills(state: State<List<PurchaseBillEntity>>): List<PurchaseBillEntity> = state.value

private fun purchaseBillListPurchases(state: State<List<PurchaseEntity>>): List<PurchaseEntity> = state.value

internal fun purchaseBillListParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

internal fun saleBillListBills(state: State<List<SaleBillEntity>>): List<SaleBillEntity> = state.value

internal fun saleBillListParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

internal fun billEditItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

private fun billEditParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

private fun billEditGodowns(state: State<List<GodownEntity>>): List<GodownEntity> = state.value

/**
 * Passing null clears the selected party.
 */
internal fun setBillEditParty(state: MutableState<PartyEntity?>, value: PartyEntity?) {
    state.value = value
}

internal fun writeBillEditNumber(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun writeBillEditRemarks(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun writeBillEditReference(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Null is a valid value here and is stored as is, separate from any real id.
 */
internal fun writeBillEditOptionalId(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

/**
 * Readers are notified only when a new list is assigned here; changing a list already held by the
 * state would not trigger recomposition.
 */
internal fun writeBillEditCharges(state: MutableState<List<ChargeDraft>>, value: List<ChargeDraft>) {
    state.value = value
}

private fun writeBillEditRounding(state: MutableState<MoneyRounding>, value: MoneyRounding) {
    state.value = value
}

private fun writeGstPreviewProfile(state: MutableState<GstEngine.GstProfile>, value: GstEngine.GstProfile) {
    state.value = value
}

/**
 * The same text state is also read back through readBillViewText.
 */
internal fun writeBillViewText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun billViewPurchaseBills(state: State<List<PurchaseBillEntity>>): List<PurchaseBillEntity> = state.value

private fun billViewPurchases(state: State<List<PurchaseEntity>>): List<PurchaseEntity> = state.value

private fun billViewItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

private fun billViewParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

private fun billViewSaleBills(state: State<List<SaleBillEntity>>): List<SaleBillEntity> = state.value

private fun billViewSales(state: State<List<SaleEntity>>): List<SaleEntity> = state.value

private fun billViewSaleItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

private fun billViewSaleParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value
