/*
 * Copies the edited rate text into state; the text is parsed only on save.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class OverrideRateSetter(private val ovRate: MutableState<String>) : Function1<String, kotlin.Unit> { override fun invoke(value: String) { ovRate.value = value } }
