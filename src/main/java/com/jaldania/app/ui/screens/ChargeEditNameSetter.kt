/*
 * Returns a callback that stores typed text into the name state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun chargeEditNameSetter(name: MutableState<String>): (String) -> Unit = { name.value = it }
