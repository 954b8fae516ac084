/*
 * Stores the picked purchase in shared state; saveExpense links its id only when the link kind is
 * PURCHASE.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.PurchaseEntity

internal class PurchaseSelector(
    private val purchaseDelegate: MutableState<PurchaseEntity?>
) : (PurchaseEntity) -> Unit {
    override fun invoke(purchase: PurchaseEntity) {
        purchaseDelegate.value = purchase
    }
}
