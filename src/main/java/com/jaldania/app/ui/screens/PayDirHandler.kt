/*
 * Callback that sets the selected payment direction state to each PaymentDirection value it
 * receives.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.domain.PaymentDirection

internal class PayDirHandler(private val payDirState: MutableState<PaymentDirection>) : Function1<PaymentDirection, Unit> {
  override fun invoke(it: PaymentDirection) {
    payDirState.value = it
  }
}
