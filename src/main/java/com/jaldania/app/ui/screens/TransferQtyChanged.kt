/*
 * Text-change callback that writes transfer quantity text into caller-owned state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class TransferQtyChanged(
    val tQtyState: MutableState<String>,
) : (String) -> Unit by { tQtyState.value = it }
