package com.jaldania.app.ui.components

import kotlin.Unit

/**
 * Each edit copies the captured draft, changing only its label (the charge's name) and keeping
 * other fields.
 */
internal class ChargeSelectorLabelUpdate(
    private val index: Int,
    private val draft: ChargeDraft,
    private val onChange: (List<ChargeDraft>) -> Unit,
    private val drafts: List<ChargeDraft>,
) : (String) -> Unit {
    override fun invoke(label: String) {
        updateDraft(onChange, drafts, index, draft.copy(name = label))
    }
}
