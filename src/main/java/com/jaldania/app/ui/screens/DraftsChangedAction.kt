/*
 * Callback that replaces the held list of charge drafts with each new list it gets, whole.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.ui.components.ChargeDraft

internal class DraftsChangedAction(private val drafts: MutableState<List<ChargeDraft>>) : (List<ChargeDraft>) -> Unit {
    override operator fun invoke(it: List<ChargeDraft>) {
        drafts.value = it
    }
}
