/*
 * Stores the picked date in shared state; saveExpense later saves it as the expense's epoch day.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpenseDateSetter(
    private val dateDelegate: MutableState<Long>
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        dateDelegate.value = value
    }
}
