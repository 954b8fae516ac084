/*
 * Keeps the raw typed interest rate text in shared state; SaveLoanAction parses it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class RateChangeHandler(private val rateState: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        rateState.value = v
    }
}
