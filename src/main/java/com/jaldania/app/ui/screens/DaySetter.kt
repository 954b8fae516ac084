/*
 * Writes a chosen day value into shared Compose state so the screen recomposes with it.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DaySetter(private val dayState: MutableState<Long>) : (Long) -> Unit { override fun invoke(it: Long) { dayState.value = it } }
