/*
 * Opens the cancel dialog by setting the shared cancelOpen flag to true.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetCancelOpenTrue(private val cancelOpen: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {

        cancelOpen.value = true
    }
}
