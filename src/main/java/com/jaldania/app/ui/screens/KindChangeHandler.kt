/*
 * Copies each selected kind string straight into the shared kind state, unchecked.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class KindChangeHandler(private val kindState: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        kindState.value = v
    }
}
