/*
 * Callback object that stores each new prefix string in the given MutableState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class PrefixChangeHandler(private val prefixState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { prefixState.value = value }
}
