/*
 * Callback object that stores each new cess string in the given MutableState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class CessChangeHandler(private val cessState: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { cessState.value = value }
}
