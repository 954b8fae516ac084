/*
 * Callback for GSTIN edits that stores the text in upper case and sets or clears an error message
 * based on GstEngine's validity check.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.domain.GstEngine

internal class PartyEditGstinHandler(
  private val gstinState: androidx.compose.runtime.MutableState<String>,
  private val gstinErrorState: androidx.compose.runtime.MutableState<String?>
) : Function1<String, kotlin.Unit> {
  override fun invoke(it: String) {
    gstinState.value = it.uppercase()
    // Blank input clears the error, and the check runs on the text as typed, not on the
    // upper-cased copy.
    gstinErrorState.value = if (it.isNotBlank() && !GstEngine.isValidGstin(it)) {
            "GSTIN must be 15 characters, like 24AAAAA0000A1Z5"
          } else {
            null
          }
  }
}
