/*
 * Callback that writes each Boolean it receives into the shared advance flag state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class AdvanceChanged(private val advance: MutableState<Boolean>) : (Boolean) -> Unit {
    /** Stores the advance flag. */
    override fun invoke(value: Boolean) {
        advance.value = value
    }
}
