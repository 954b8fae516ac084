/*
 * Callback that stores each new text value into the hsn state, replacing the previous one.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditHsnSetter(private val hsn: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        hsn.value = value
    }
}
