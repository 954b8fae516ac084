/*
 * Callback that stores each new text value into the gstRate state, replacing the previous one.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditGstRateSetterAlt(private val gstRate: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        gstRate.value = value
    }
}
