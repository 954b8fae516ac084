/*
 * Reports a copy of the captured list without the element at index through onChange.
 */
package com.jaldania.app.ui.components

import kotlin.Unit

internal class ChargeSelectorRemove(
    private val onChange: (List<ChargeDraft>) -> Unit,
    private val drafts: List<ChargeDraft>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onChange(
            drafts.toMutableList().apply {
                // removeAt throws IndexOutOfBoundsException if index lies outside the copied list.
                removeAt(index)
            },
        )
    }
}
