/*
 * Callback object that copies each checked value of a toggle into the given MutableState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class InclusiveToggleHandler(private val inclusiveState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) { inclusiveState.value = checked }
}
