/*
 * A text-change callback that stores each new value in the name state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class LoginNameChange(private val name: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) { name.value = it }
}
