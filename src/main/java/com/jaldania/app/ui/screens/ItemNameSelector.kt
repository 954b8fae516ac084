/*
 * Supplies an item's name as the display text for a picker.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ItemEntity

internal object ItemNameSelector : (ItemEntity) -> String { override fun invoke(item: ItemEntity): String = item.name }
