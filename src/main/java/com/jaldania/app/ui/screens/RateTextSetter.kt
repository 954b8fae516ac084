/*
 * Function object that stores each edited rate text, unparsed, in a MutableState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class RateTextSetter(
    private val rateText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(t: String) {
        rateText.value = t
    }
}
