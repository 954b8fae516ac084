/*
 * Copies each edited text into the shared password state, so it can serve as a text field's change
 * callback.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PasswordChangeHandler(
    private val pwdState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        pwdState.value = text
    }
}
