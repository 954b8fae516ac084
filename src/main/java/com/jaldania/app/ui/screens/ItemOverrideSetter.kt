/*
 * Stores the picked item, or null for any item, in the override state read on save.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.ItemEntity

internal class ItemOverrideSetter(private val ovItem: MutableState<ItemEntity?>) : Function1<ItemEntity?, kotlin.Unit> { override fun invoke(value: ItemEntity?) { ovItem.value = value } }
