/*
 * A text-change callback that stores each new value in the key state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class LoginKeyChange(private val key: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) { key.value = it }
}
