package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ItemEntity

/** Label for an item in the item picker. */
internal object MandiRatesItemName : Function1<ItemEntity, String> {

    /**
     * The picker shows only the name, so items sharing a name look identical.
     */
    override fun invoke(it: ItemEntity): String = it.name
}
