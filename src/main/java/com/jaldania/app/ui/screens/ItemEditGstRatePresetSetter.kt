/*
 * Preset callback that copies the chosen preset into gstRate, except "custom", which leaves the
 * current rate untouched.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ItemEditGstRatePresetSetter(
    private val gstRate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(preset: String) {
        if (preset != "custom") gstRate.value = preset
    }
}
