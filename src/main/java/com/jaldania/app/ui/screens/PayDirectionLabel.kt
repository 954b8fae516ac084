/*
 * Maps a payment direction to display text by its enum name, and any name other than RECEIVED
 * reads as paid to party.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.domain.PaymentDirection

internal object PayDirectionLabel : Function1<PaymentDirection, String> {
  override fun invoke(it: PaymentDirection): String = if (it.name == "RECEIVED") {
        "Received from party"
      } else {
        "Paid to party"
      }
}
