/*
 * Callback that stores the newly picked cheque date, a Long value, in the held Compose state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ChequeEditDateChanged(
    private val chequeDateState: MutableState<Long>,
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        chequeDateState.value = it
    }
}
