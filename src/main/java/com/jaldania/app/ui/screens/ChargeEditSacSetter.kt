/*
 * Returns a callback that stores typed text into the SAC state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun chargeEditSacSetter(sac: MutableState<String>): (String) -> Unit = { sac.value = it }
