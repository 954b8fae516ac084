/*
 * Creates a patti slip dated today for a farmer, linked to no sale bill, and returns the Long id
 * that the repository gives back.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.util.Dates

class PattiSlipIdLoader(
    private val repository: FeatureRepository,
    private val entity: PartyEntity,
    private val grossPaise: Long,
    private val deductions: List<Pair<String, Long>>,
    private val adjust: MutableState<Boolean>
) {
    /**
     * adjust.value is read at call time, so a toggle made after the click still counts.
     */
    suspend fun load(): Long = repository.createPatti(
        farmerId = entity.id,
        day = Dates.todayEpochDay(),
        saleBillId = null,
        grossPaise = grossPaise,
        deductionLines = deductions,
        adjustAdvances = adjust.value
    )
}
