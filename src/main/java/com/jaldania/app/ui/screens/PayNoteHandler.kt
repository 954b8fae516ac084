/*
 * Callback that stores the payment note text exactly as typed, without trimming.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PayNoteHandler(private val payNoteState: MutableState<String>) : Function1<String, Unit> {
  override fun invoke(it: String) {
    payNoteState.value = it
  }
}
