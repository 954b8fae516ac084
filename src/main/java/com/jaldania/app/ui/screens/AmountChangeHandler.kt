/*
 * Stores each edited amount text in the shared state as typed, unparsed.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AmountChangeHandler(private val amtState: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        amtState.value = v
    }
}
