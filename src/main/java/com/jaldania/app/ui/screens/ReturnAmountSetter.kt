/*
 * Returns a setter for the amount text, remembered per state object so the same lambda survives
 * recompositions.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun rememberReturnAmountSetter(amountState: MutableState<String>): (String) -> Unit =
    remember(amountState) { { it: String -> amountState.value = it } }
