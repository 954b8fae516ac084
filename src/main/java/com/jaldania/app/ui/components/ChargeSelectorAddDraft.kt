/*
 * Reports a new list, with the draft appended to the captured list, through onChange, then sets
 * showCustom to false.
 */
package com.jaldania.app.ui.components

import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class ChargeSelectorAddDraft(
    private val onChange: (List<ChargeDraft>) -> Unit,
    private val drafts: List<ChargeDraft>,
    private val showCustom: MutableState<Boolean>,
) : (ChargeDraft) -> Unit {
    override fun invoke(draft: ChargeDraft) {
        onChange(drafts + draft)
        setShowCustom(showCustom, false)
    }
}
