/*
 * Callback that stores a chosen end day into the shared toDayState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ReportsToDaySetter(
    private val toDayState: MutableState<Long>,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        toDayState.value = value
    }
}
