/*
 * Callback that writes each new Boolean into the gstExempt state, replacing the previous value.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditGstExemptSetter(
    private val gstExempt: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        gstExempt.value = value
    }
}
