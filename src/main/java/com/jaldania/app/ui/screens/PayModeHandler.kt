/*
 * Callback that sets the selected payment mode state to each PaymentMode value it receives,
 * unchanged.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.domain.PaymentMode

internal class PayModeHandler(private val payModeState: MutableState<PaymentMode>) : Function1<PaymentMode, Unit> {
  override fun invoke(it: PaymentMode) {
    payModeState.value = it
  }
}
