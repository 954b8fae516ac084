/*
 * Toggles whether a rule has an end day; turning it off also clears the stored end day.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ToEnabledSetter(private val ovToEnabled: MutableState<Boolean>, private val ovTo: MutableState<Long?>) : Function1<Boolean, kotlin.Unit> { override fun invoke(enabled: Boolean) { ovToEnabled.value = enabled; if (!enabled) ovTo.value = null } }
