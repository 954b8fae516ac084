/*
 * Uses a payment mode's enum name directly as its display label.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.PaymentMode

internal object PayModeLabel : Function1<PaymentMode, String> {
  override fun invoke(it: PaymentMode): String = it.name
}
