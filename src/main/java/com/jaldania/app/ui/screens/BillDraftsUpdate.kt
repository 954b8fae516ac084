package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.ui.components.ChargeDraft

/** Replaces the charge drafts held in the given state. */
internal class BillDraftsUpdate(
    private val billDrafts: MutableState<List<ChargeDraft>>,
) : (List<ChargeDraft>) -> Unit {
    /**
     * Replaces the whole list, so readers of this state recompose.
     */
    override fun invoke(drafts: List<ChargeDraft>) {
        billDrafts.value = drafts
    }
}
