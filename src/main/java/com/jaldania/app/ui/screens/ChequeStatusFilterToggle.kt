/*
 * Toggle for one status chip. Every chip writes to the same state, so picking a new status
 * replaces the old one and at most one status is active at a time.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.ChequeStatus

internal class ChequeStatusFilterToggle(
    private val st: ChequeStatus,
    private val statusFilterState: MutableState<ChequeStatus?>,
) : () -> Unit {
    override fun invoke() {
        // Selecting the already active status clears the filter.
        statusFilterState.value = if (statusFilterState.value == st) null else st
    }
}
