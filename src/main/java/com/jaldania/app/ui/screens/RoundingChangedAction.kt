/*
 * Callback that writes each chosen MoneyRounding into shared state, so composables reading it
 * recompose.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.domain.MoneyRounding

internal class RoundingChangedAction(
    private val rounding: MutableState<MoneyRounding>
) : (MoneyRounding) -> Unit {
    override operator fun invoke(it: MoneyRounding) {
        rounding.value = it
    }
}
