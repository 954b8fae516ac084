package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.PaymentMode

// Small helpers that read and write Compose state for the expense list, expense edit,
// reports and settings screens.

private fun expenseListExpenses(state: State<List<ExpenseEntity>>): List<ExpenseEntity> = state.value

/**
 * Reading value inside a composable subscribes it, so that composable recomposes when the
 * categories change.
 */
private fun expenseListCategories(state: State<List<ExpenseCategoryEntity>>): List<ExpenseCategoryEntity> = state.value

private fun setExpenseListQuery(state: MutableState<String>, value: String) { state.value = value }

private fun expenseEditCategories(state: State<List<ExpenseCategoryEntity>>): List<ExpenseCategoryEntity> = state.value

private fun expenseEditPurchases(state: State<List<PurchaseEntity>>): List<PurchaseEntity> = state.value

private fun expenseEditSales(state: State<List<SaleEntity>>): List<SaleEntity> = state.value

private fun expenseEditItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

/**
 * Passing null clears the linked purchase.
 */
private fun setExpenseEditPurchase(state: MutableState<PurchaseEntity?>, p: PurchaseEntity?) { state.value = p }

/**
 * Passing null clears the linked sale.
 */
private fun setExpenseEditSale(state: MutableState<SaleEntity?>, s: SaleEntity?) { state.value = s }

private fun setExpenseEditCategory(state: MutableState<ExpenseCategoryEntity?>, c: ExpenseCategoryEntity?) { state.value = c }

private fun setExpenseEditName(state: MutableState<String>, value: String) { state.value = value }

/**
 * The amount stays as typed text. Nothing here parses or checks it, so partial input like "12." is
 * kept.
 */
private fun setExpenseEditAmount(state: MutableState<String>, value: String) { state.value = value }

private fun setExpenseEditPaymentMode(state: MutableState<PaymentMode>, value: PaymentMode) { state.value = value }

private fun setExpenseEditDate(state: MutableState<String>, value: String) { state.value = value }

private fun setExpenseEditNotes(state: MutableState<String>, value: String) { state.value = value }

private fun setReportsQuery(state: MutableState<String>, value: String) { state.value = value }

/**
 * The selection is replaced as a whole list. State only notices a new value, so changes must
 * arrive as a fresh list, not by editing the old one.
 */
private fun setReportsSelection(state: MutableState<List<String>>, value: List<String>) { state.value = value }

private fun setReportsText(state: MutableState<String>, value: String) { state.value = value }

private fun setSettingsRounding(state: MutableState<MoneyRounding>, value: MoneyRounding) { state.value = value }

private fun settingsRounding(state: MutableState<MoneyRounding>): MoneyRounding = state.value
