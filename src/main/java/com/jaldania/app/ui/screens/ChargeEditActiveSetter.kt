/*
 * Returns a callback that stores a switch's checked value in active.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun chargeEditActiveSetter(active: MutableState<Boolean>): (Boolean) -> Unit = { checked ->
    active.value = checked
}
