/*
 * Saves a new sale or purchase bill through saveBill on the IO dispatcher and reports the outcome
 * in a snackbar. On success the returned id goes into savedId and a confirmation chosen by lang is
 * shown.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.tr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveBillAndNotify(
    snack: SnackbarHostState,
    lang: String,
    isPurchase: Boolean,
    features: FeatureRepository,
    p: PartyEntity,
    draftsLines: List<BillLineDraft>,
    chargeInputs: List<ChargeInput>,
    day: MutableState<Long>,
    rounding: MutableState<MoneyRounding>,
    notes: MutableState<String>,
    vehicle: MutableState<String>,
    driver: MutableState<String>,
    godownId: MutableState<Long?>,
    adat: MutableState<Boolean>,
    savedId: MutableState<Long?>,
) {
    // Any exception from the save leaves savedId at its earlier value.
    try {
        val id =
            withContext(Dispatchers.IO) {
                saveBill(
                    isPurchase,
                    features,
                    p,
                    draftsLines,
                    chargeInputs,
                    day,
                    rounding,
                    notes,
                    vehicle,
                    driver,
                    godownId,
                    adat,
                )
            }
        savedId.value = id
        snack.showSnackbar(tr("Saved. You can now attach files, or go back.", "સેવ થયું. હવે ફાઈલ જોડી શકો.", lang))
    } catch (e: Exception) {
        // A failure whose message is null falls back to a generic text.
        snack.showSnackbar(e.message ?: "Error")
    }
}
