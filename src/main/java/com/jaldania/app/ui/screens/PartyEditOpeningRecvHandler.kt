/*
 * Callback that writes each new Boolean for the opening recv choice straight into its shared
 * state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PartyEditOpeningRecvHandler(private val openingRecvState: androidx.compose.runtime.MutableState<Boolean>) : Function1<Boolean, kotlin.Unit> {
  override fun invoke(value: Boolean) {
    openingRecvState.value = value
  }
}
