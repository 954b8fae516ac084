/*
 * Callback that writes each remarks text it receives into the shared remarks state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class RemarksChanged(private val remarks: MutableState<String>) : (String) -> Unit {
    /** Stores the entered remarks. */
    override fun invoke(it: String) {
        remarks.value = it
    }
}
