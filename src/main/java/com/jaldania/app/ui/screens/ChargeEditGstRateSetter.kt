/*
 * Returns a callback that stores typed text as the GST rate.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun chargeEditGstRateSetter(gstRate: MutableState<String>): (String) -> Unit =
    { value -> gstRate.value = value }
