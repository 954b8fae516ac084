package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

// Writes the selected registration type back into its state.
class GstSettingsRegSetter(
    private val reg: MutableState<String>
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        // Keys are stored unchecked. GstSettingsRegLabel shows unknown ones as Unregistered.
        reg.value = it
    }
}
