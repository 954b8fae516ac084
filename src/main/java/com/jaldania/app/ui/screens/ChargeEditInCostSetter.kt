/*
 * Returns a callback that stores a switch's checked value in inCost.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun chargeEditInCostSetter(inCost: MutableState<Boolean>): (Boolean) -> Unit = { checked ->
    inCost.value = checked
}
