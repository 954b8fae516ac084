package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Sets effectiveFromDay for the next saved rule, which is never null, unlike ovTo.
 */
internal class FromSetter(private val ovFrom: MutableState<Long>) : Function1<Long, kotlin.Unit> { override fun invoke(value: Long) { ovFrom.value = value } }
