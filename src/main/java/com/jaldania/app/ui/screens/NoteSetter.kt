/*
 * Stores each edited note text in shared state; saveExpense trims it before saving.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class NoteSetter(
    private val noteDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        noteDelegate.value = value
    }
}
