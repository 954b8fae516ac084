package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

// Hides the deletion dialog without deleting anything.
internal class DismissDeleteAction(private val confirmDelete: MutableState<Boolean>) : () -> Unit {
    /**
     * Clears the same flag ConfirmDeleteAction clears, but makes no repository call.
     */
    override operator fun invoke() {
        confirmDelete.value = false
    }
}
