/*
 * Callback that writes each edited amount string straight into the held Compose state, without
 * parsing it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ChequeEditAmountChanged(
    private val amountState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        amountState.value = it
    }
}
