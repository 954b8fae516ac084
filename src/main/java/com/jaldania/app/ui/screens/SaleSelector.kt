/*
 * Stores the picked sale in shared state; saveExpense links its id only when the link kind is
 * SALE.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.SaleEntity

internal class SaleSelector(
    private val saleDelegate: MutableState<SaleEntity?>
) : (SaleEntity) -> Unit {
    override fun invoke(sale: SaleEntity) {
        saleDelegate.value = sale
    }
}
