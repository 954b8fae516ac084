/*
 * Setter callback that writes the chosen link kind string into shared state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class LinkKindChange(private val linkKind: MutableState<String>) : (String) -> Unit {
  override fun invoke(it: String) {
    linkKind.value = it
  }
}
