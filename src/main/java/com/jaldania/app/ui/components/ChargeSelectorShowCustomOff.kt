/*
 * Callback that sets the shared showCustom state to false through setShowCustom.
 */
package com.jaldania.app.ui.components

import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class ChargeSelectorShowCustomOff(
    private val showCustom: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowCustom(showCustom, false)
    }
}
