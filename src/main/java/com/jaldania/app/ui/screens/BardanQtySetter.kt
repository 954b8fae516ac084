/*
 * Writes each string it receives into the qty state as it is, with no parsing or checks.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class BardanQtySetter(
    private val qty: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        this.qty.value = value
    }
}
