/*
 * Turns a sale into a display string by passing it, with the shared item-list state, to labelSale.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.State

import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.SaleEntity

internal class SaleLabelProvider(
    private val itemsDelegate: State<List<ItemEntity>>
) : (SaleEntity) -> String {
    override fun invoke(sale: SaleEntity): String = labelSale(itemsDelegate, sale)
}
