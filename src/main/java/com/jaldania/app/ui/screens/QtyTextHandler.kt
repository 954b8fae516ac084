/*
 * Text-change callback that stores the raw quantity text in shared state; no parsing happens here.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class QtyTextHandler(private val qtyText: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
        val qtyText = this.qtyText
        qtyText.value = it
    }
}
