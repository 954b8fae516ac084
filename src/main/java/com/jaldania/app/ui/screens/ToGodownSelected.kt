/*
 * Callable that stores the chosen destination godown in caller-owned state.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.GodownEntity

internal class ToGodownSelected(
    val toGodownState: MutableState<GodownEntity?>,
) : (GodownEntity) -> Unit by { toGodownState.value = it }
