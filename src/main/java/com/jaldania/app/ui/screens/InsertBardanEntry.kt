/*
 * Suspending action that stores one bardan entry through the feature repository, dated with
 * today's epoch day.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.BardanEntryEntity
import com.jaldania.app.util.Dates

internal class InsertBardanEntry(
    private val features: FeatureRepository,
    private val q: Long,
    private val kind: MutableState<String>,
) {
    suspend operator fun invoke() {
        // kind.value is read when invoke runs, so later edits are picked up, while q stays as
        // given at construction.
        features.bardan.insert(
            BardanEntryEntity(0L, Dates.todayEpochDay(), kind.value, q)
        )
    }
}
