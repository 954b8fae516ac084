/*
 * Callback that stores the amount text as typed, without parsing or checking it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PayAmtHandler(private val payAmtState: MutableState<String>) : Function1<String, Unit> {
  override fun invoke(it: String) {
    payAmtState.value = it
  }
}
