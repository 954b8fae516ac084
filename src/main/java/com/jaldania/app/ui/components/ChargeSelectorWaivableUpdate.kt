/*
 * Copies the captured draft with waivable set to the new flag, then passes that copy to
 * updateDraft at index.
 */
package com.jaldania.app.ui.components

import kotlin.Unit

internal class ChargeSelectorWaivableUpdate(
    private val index: Int,
    private val draft: ChargeDraft,
    private val onChange: (List<ChargeDraft>) -> Unit,
    private val drafts: List<ChargeDraft>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        updateDraft(onChange, drafts, index, draft.copy(waivable = value))
    }
}
