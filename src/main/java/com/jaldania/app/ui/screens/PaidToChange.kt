/*
 * Setter callback that writes the edited paid-to text into shared state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PaidToChange(private val paidTo: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    paidTo.value = it
  }
}
