/*
 * Callback that stores each picked Long date value into the payment date state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PayDateHandler(private val payDateState: MutableState<Long>) : Function1<Long, Unit> {
  override fun invoke(it: Long) {
    payDateState.value = it
  }
}
