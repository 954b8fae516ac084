package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

/** Stores the edited rate text in the rate state. */
internal class MandiRatesRateChanged(
    private val rate: MutableState<String>,
) : Function1<String, Unit> {

    /**
     * Stores the raw text unparsed, so partial or invalid input stays editable.
     */
    override fun invoke(it: String) {
                    rate.value = it
                }
}
