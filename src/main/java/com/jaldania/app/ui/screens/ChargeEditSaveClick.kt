/*
 * Builds the save handler for the charge edit form: it validates the rate and name, writes the
 * charge type through the repository, then navigates. Form values come from shared MutableState
 * holders; the rate is parsed at click time, while the other fields are read when the coroutine
 * runs.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ChargeTypeEntity
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.Money

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * If the rate text fails to parse or the name is blank, the click does nothing and shows no
 * message.
 */
internal fun chargeEditSaveClick(
    scope: CoroutineScope,
    name: MutableState<String>,
    basis: MutableState<ChargeBasis>,
    direction: MutableState<ChargeDirection>,
    appliesTo: MutableState<ChargeAppliesTo>,
    rateText: MutableState<String>,
    gst: MutableState<Boolean>,
    gstRate: MutableState<String>,
    sac: MutableState<String>,
    inBill: MutableState<Boolean>,
    inCost: MutableState<Boolean>,
    active: MutableState<Boolean>,
    isPreset: MutableState<Boolean>,
    sort: MutableState<Int>,
    existingId: Long?,
    repo: MandiRepository,
    nav: NavHostController,
): () -> Unit = {
    val parsedRate = Money.parsePaiseOrPercent(rateText.value, basis.value)
    if (parsedRate != null && name.value.isNotBlank()) {
        // The database write runs in scope so the click handler never blocks.
        scope.launch {
            // A null existingId becomes id 0, marking a new row; name and SAC are trimmed before
            // storing.
            val entity = ChargeTypeEntity(
                id = existingId ?: 0,
                name = name.value.trim(),
                basis = basis.value.name,
                direction = direction.value.name,
                appliesTo = appliesTo.value.name,
                defaultRateScaled = parsedRate,
                gstEnabled = gst.value,
                // Fallback scaled GST rate when the entered text doesn't parse
                gstRateScaled = Money.parsePercentToScaled(gstRate.value)
                    ?: 180000L,
                sacCode = sac.value.trim(),
                includeInPartyBill = inBill.value,
                includeInCost = inCost.value,
                active = active.value,
                isPreset = isPreset.value,
                sortOrder = sort.value
            )
            // Editing an existing type updates it in place and returns to the previous screen.
            if (existingId != null) {
                repo.chargeTypes.update(entity)
                nav.popBackStack()
            } else {
                // For a new type, the returned id reopens this screen in edit mode, replacing the
                // blank form, so rate rules can now attach to it.
                val newId = repo.chargeTypes.insert(entity)
                nav.popBackStack()
                nav.navigate("charge_edit?id=$newId")
            }
        }
    }
}
