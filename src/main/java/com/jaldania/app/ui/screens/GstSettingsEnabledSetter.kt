package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

// Writes the toggled GST-enabled flag back into its state.
class GstSettingsEnabledSetter(
    private val enabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        // Assigning the state recomposes everything that reads the flag.
        enabled.value = value
    }
}
