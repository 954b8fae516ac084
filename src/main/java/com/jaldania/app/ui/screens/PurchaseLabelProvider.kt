/*
 * Turns a purchase into a display string by passing it, with the shared item-list state, to
 * labelPurchase.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.State

import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PurchaseEntity

internal class PurchaseLabelProvider(
    private val itemsDelegate: State<List<ItemEntity>>
) : (PurchaseEntity) -> String {
    override fun invoke(purchase: PurchaseEntity): String = labelPurchase(itemsDelegate, purchase)
}
