/*
 * Returns a callback that stores a switch's checked value in inBill.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun chargeEditInBillSetter(inBill: MutableState<Boolean>): (Boolean) -> Unit = { checked ->
    inBill.value = checked
}
