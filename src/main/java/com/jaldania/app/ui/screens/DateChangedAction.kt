/*
 * Callback that stores each picked date, as a Long, into shared state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DateChangedAction(private val date: MutableState<Long>) : (Long) -> Unit {
    override operator fun invoke(value: Long) {
        date.value = value
    }
}
