/*
 * Callback that stores free-typed party name text in its own state and leaves the selected party
 * unchanged.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ChequeEditPartyNameChanged(
    private val partyNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        partyNameState.value = it
    }
}
