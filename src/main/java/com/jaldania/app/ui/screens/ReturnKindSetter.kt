/*
 * Returns a remembered setter for the return kind, and it is rebuilt only when kindState changes.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun rememberReturnKindSetter(kindState: MutableState<String>): (String) -> Unit =
    remember(kindState) { { it: String -> kindState.value = it } }
