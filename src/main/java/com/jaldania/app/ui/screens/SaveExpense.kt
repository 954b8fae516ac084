/*
 * Builds an expense record from the form's current state values, writes it through the repository,
 * then leaves the screen. A null existingId means a new expense, built with id 0 and inserted; any
 * other id updates that record. Paid-to and note text are trimmed, and the payment mode is stored
 * by its enum name.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.PaymentMode

internal suspend fun saveExpense(
    existingId: Long?,
    category: ExpenseCategoryEntity,
    amountPaise: Long,
    repo: MandiRepository,
    nav: NavHostController,
    dateDelegate: MutableState<Long>,
    paidToDelegate: MutableState<String>,
    linkKindDelegate: MutableState<String>,
    purchaseDelegate: MutableState<PurchaseEntity?>,
    saleDelegate: MutableState<SaleEntity?>,
    modeDelegate: MutableState<PaymentMode>,
    noteDelegate: MutableState<String>
) {
    val expense = ExpenseEntity(
        id = existingId ?: 0,
        dateEpochDay = dateDelegate.value,
        categoryId = category.id,
        amountPaise = amountPaise,
        paidTo = paidToDelegate.value.trim(),
        purchaseId = if (linkKindDelegate.value == "PURCHASE") purchaseDelegate.value?.id else null,
        saleId = if (linkKindDelegate.value == "SALE") saleDelegate.value?.id else null,
        paymentMode = modeDelegate.value.name,
        note = noteDelegate.value.trim()
    )
    if (existingId == null) repo.expenses.insert(expense) else repo.expenses.update(expense)
    // Runs only after the insert or update returns without throwing.
    nav.popBackStack()
}
