/*
 * Sets the end day, which is used only while the end toggle is on.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ToSetter(private val ovTo: MutableState<Long?>) : Function1<Long, kotlin.Unit> { override fun invoke(value: Long) { ovTo.value = value } }
