/*
 * Main save callback that forwards its captured inputs to doSave with false in the Boolean slot
 * after oversellDialog and with the saving holder appended. ConfirmOversellSave repeats the same
 * call with true, so both argument lists must stay in step with the order of doSave's parameters.
 * qty and rate are plain vals frozen at construction, so new values need a new SaveAction. The
 * MutableState holders let doSave read the current party, item, date, rounding and notes.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.MoneyRounding

import kotlinx.coroutines.CoroutineScope

class SaveAction(
    private val qty: Long?,
    private val rate: Long?,
    private val scope: CoroutineScope,
    private val party: MutableState<PartyEntity?>,
    private val item: MutableState<ItemEntity?>,
    private val snack: SnackbarHostState,
    private val isPurchase: Boolean,
    private val repo: MandiRepository,
    private val existingId: Long?,
    private val selectedInputs: List<ChargeInput>,
    private val nav: NavHostController,
    private val date: MutableState<Long>,
    private val rounding: MutableState<MoneyRounding>,
    private val notes: MutableState<String>,
    private val oversellDialog: MutableState<Boolean>,
    private val saving: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        // Passing oversellDialog gives doSave access to the same dialog state that
        // ConfirmOversellSave later sets to false.
        doSave(qty, rate, scope, party, item, snack, isPurchase, repo, existingId, selectedInputs, nav, date, rounding, notes, oversellDialog, false, saving)
    }
}
