/*
 * Callback that sets the shared confirm-delete flag to true; it never resets it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

class ConfirmDeleteOpen(private val confirmDelete: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        val confirmDelete = this.confirmDelete
        confirmDelete.value = true
    }
}
