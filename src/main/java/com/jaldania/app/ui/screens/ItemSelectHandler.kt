/*
 * Selection callback that writes the chosen item into the shared item state, replacing any earlier
 * choice.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.ItemEntity

class ItemSelectHandler(private val item: MutableState<ItemEntity?>) : (ItemEntity) -> Unit {
    override operator fun invoke(it: ItemEntity) {
        val item = this.item
        item.value = it
    }
}
