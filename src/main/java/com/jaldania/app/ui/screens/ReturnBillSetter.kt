/*
 * Returns a remembered setter for the bill text, and it is rebuilt only when billState changes.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun rememberReturnBillSetter(billState: MutableState<String>): (String) -> Unit =
    remember(billState) { { it: String -> billState.value = it } }
