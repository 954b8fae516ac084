/*
 * Clears the status filter by setting the shared state to null, so that no status stays selected.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChequeStatus

internal class ChequeStatusFilterClear(
    private val statusFilterState: MutableState<ChequeStatus?>,
) : () -> Unit {
    override fun invoke() {
        statusFilterState.value = null
    }
}
