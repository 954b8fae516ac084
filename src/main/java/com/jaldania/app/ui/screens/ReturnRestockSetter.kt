/*
 * Returns a setter for the restock flag, remembered per state object so the same lambda survives
 * recompositions.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun rememberReturnRestockSetter(restockState: MutableState<Boolean>): (Boolean) -> Unit =
    remember(restockState) { { it: Boolean -> restockState.value = it } }
