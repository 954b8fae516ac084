/*
 * Builds a text-change callback that writes every new value into the password state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun passwordChangeListener(password: MutableState<String>): (String) -> Unit {
    return { v ->
        password.value = v
    }
}
