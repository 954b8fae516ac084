/*
 * Labels an item by its name, or "Any item" when it is null.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ItemEntity

internal object ItemNameOrAny : Function1<ItemEntity?, String> { override fun invoke(item: ItemEntity?) = item?.name ?: "Any item" }
