package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.ItemEntity

/** Stores the picked item in the item state. */
internal class MandiRatesItemSelected(
    private val item: MutableState<ItemEntity>,
) : Function1<ItemEntity, Unit> {

    /**
     * Replaces the whole item, so readers of item.value recompose with the new pick.
     */
    override fun invoke(it: ItemEntity) {
                    item.value = it
                }
}
