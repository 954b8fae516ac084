/*
 * Callback that stores each edited credit text into the shared credit state, unchanged and
 * unvalidated.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PartyEditCreditHandler(private val creditState: androidx.compose.runtime.MutableState<String>) : Function1<String, kotlin.Unit> {
  override fun invoke(it: String) {
    creditState.value = it
  }
}
