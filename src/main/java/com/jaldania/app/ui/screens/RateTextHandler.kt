/*
 * Text-change callback that stores the raw rate text in shared state; no parsing happens here.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class RateTextHandler(private val rateText: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
        val rateText = this.rateText
        rateText.value = it
    }
}
