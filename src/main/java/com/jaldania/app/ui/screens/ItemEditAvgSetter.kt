/*
 * Callback that stores each new text value into the avg state, replacing the previous one.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditAvgSetter(private val avg: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        avg.value = value
    }
}
