/*
 * Copies the captured draft with note replaced by the edited text, and passes it to updateDraft at
 * index.
 */
package com.jaldania.app.ui.components

import kotlin.Unit

internal class ChargeSelectorNoteUpdate(
    private val index: Int,
    private val draft: ChargeDraft,
    private val onChange: (List<ChargeDraft>) -> Unit,
    private val drafts: List<ChargeDraft>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        updateDraft(onChange, drafts, index, draft.copy(note = value))
    }
}
