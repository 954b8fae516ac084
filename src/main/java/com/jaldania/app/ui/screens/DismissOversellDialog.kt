/*
 * Callback that hides the oversell dialog by setting its shared flag false.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissOversellDialog(
    private val oversellDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        oversellDialog.value = false
    }
}
