/*
 * Formats an item as its name with the unit in brackets, e.g. "Rice (kg)".
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ItemEntity

object ItemLabel : (ItemEntity) -> String {
    override operator fun invoke(it: ItemEntity): String {
        return "${it.name} (${it.unit})"
    }
}
