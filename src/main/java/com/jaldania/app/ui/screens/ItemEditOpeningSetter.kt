/*
 * Callback that stores each new text value into the opening state, replacing the previous one.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditOpeningSetter(private val opening: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        opening.value = value
    }
}
