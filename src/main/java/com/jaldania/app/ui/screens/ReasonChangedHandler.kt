/*
 * Returns a callback that stores each edited reason text in reasonState.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun reasonChangedHandler(reasonState: MutableState<String>): (String) -> Unit = { reasonState.value = it }
