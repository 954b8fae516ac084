/*
 * Closes the cancel dialog by setting the shared cancelOpen flag to false.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissCancelDialog(private val cancelOpen: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {

        cancelOpen.value = false
    }
}
