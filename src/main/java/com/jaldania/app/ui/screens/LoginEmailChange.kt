/*
 * A text-change callback that stores each new value in the email state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class LoginEmailChange(private val email: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) { email.value = it }
}
