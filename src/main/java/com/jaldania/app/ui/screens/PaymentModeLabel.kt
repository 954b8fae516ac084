/*
 * Labels a PaymentMode using its name property as the display text.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.PaymentMode

internal object PaymentModeLabel : (PaymentMode) -> String {
  override fun invoke(it: PaymentMode): String {
    return it.name
  }
}
