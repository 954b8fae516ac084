/*
 * Function object that writes each new notes text into shared Compose state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class NotesChanged(
    private val notes: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        notes.value = it
    }
}
