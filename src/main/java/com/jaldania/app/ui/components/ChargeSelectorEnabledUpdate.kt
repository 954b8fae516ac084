/*
 * Copies the captured draft with selected set to the new flag, and hands the copy to updateDraft
 * for position index.
 */
package com.jaldania.app.ui.components

import kotlin.Unit

internal class ChargeSelectorEnabledUpdate(
    private val index: Int,
    private val draft: ChargeDraft,
    private val onChange: (List<ChargeDraft>) -> Unit,
    private val drafts: List<ChargeDraft>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        updateDraft(onChange, drafts, index, draft.copy(selected = enabled))
    }
}
