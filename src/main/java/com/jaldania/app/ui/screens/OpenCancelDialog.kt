/*
 * Returns a callback that shows the cancel dialog by setting its flag.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun openCancelDialog(cancelOpenState: MutableState<Boolean>): () -> Unit = {
    cancelOpenState.value = true
}
