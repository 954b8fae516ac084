/*
 * Text-change callback that stores each new notes string in shared state, without filtering or
 * trimming it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class NotesChangeHandler(private val notes: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
        val notes = this.notes
        notes.value = it
    }
}
