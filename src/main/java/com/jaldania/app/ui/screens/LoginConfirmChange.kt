/*
 * A text-change callback that stores each new value in the confirm state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class LoginConfirmChange(private val confirm: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) { confirm.value = it }
}
