/*
 * Setter callback that stores the selected PaymentMode value into the shared mutable state,
 * replacing the previous one.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.domain.PaymentMode

internal class PaymentModeChange(private val mode: MutableState<PaymentMode>) : (PaymentMode) ->
    Unit {
  override fun invoke(it: PaymentMode) {
    mode.value = it
  }
}
