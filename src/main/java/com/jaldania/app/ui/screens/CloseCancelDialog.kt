/*
 * Returns a callback that hides the cancel dialog by clearing its flag.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun closeCancelDialog(cancelOpenState: MutableState<Boolean>): () -> Unit = { cancelOpenState.value = false }
