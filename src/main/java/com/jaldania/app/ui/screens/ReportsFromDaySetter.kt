/*
 * Click-free callback that stores a chosen start day into the shared fromDayState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ReportsFromDaySetter(
    private val fromDayState: MutableState<Long>,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        fromDayState.value = value
    }
}
