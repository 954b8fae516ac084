/*
 * Callback that stores the edited bank text in the held Compose state exactly as typed.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ChequeEditBankChanged(
    private val bankState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        bankState.value = it
    }
}
