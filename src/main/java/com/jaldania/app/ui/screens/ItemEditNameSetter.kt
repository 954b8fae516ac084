/*
 * Callback that stores each new text value into the name state, replacing the previous one.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditNameSetter(private val name: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        name.value = value
    }
}
