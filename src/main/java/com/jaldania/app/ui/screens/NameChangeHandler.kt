/*
 * Writes each typed party name into the shared name state, as typed.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class NameChangeHandler(private val nameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(v: String) {
        nameState.value = v
    }
}
