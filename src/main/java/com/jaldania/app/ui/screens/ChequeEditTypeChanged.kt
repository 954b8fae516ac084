/*
 * Callback that records the cheque kind picked in the editor in the held Compose state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChequeKind

internal class ChequeEditTypeChanged(
    private val typeState: MutableState<ChequeKind>,
) : (ChequeKind) -> Unit {
    override fun invoke(it: ChequeKind) {
        typeState.value = it
    }
}
