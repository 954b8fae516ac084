/*
 * Turns a link kind into display text. PURCHASE and SALE get their own wording, and any other
 * string reads as unlinked.
 */
package com.jaldania.app.ui.screens

internal object LinkKindLabel : (String) -> String {
  override fun invoke(it: String): String {
    return if (it == "PURCHASE") "Link to a purchase (adds to landed cost)" else if (it == "SALE")
        "Link to a sale (reduces that sale's profit)" else "Unlinked (daily expense, reduces profit report)"
  }
}
