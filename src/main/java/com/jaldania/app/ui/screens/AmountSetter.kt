/*
 * Stores each entered amount text, unparsed, in the shared mutable state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AmountSetter(
    private val amountDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        amountDelegate.value = value
    }
}
