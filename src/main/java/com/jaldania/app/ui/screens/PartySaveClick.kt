/*
 * Builds a PartyEntity from the form's Compose state and persists it, inserting when no id was
 * given and updating otherwise. The checks run on the caller's thread before any coroutine starts.
 * A blank name aborts silently, and an invalid non-blank GSTIN sets an error message instead. The
 * entity is built inside the launched coroutine, so it reads the state values as they are when the
 * coroutine runs.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.Money
import kotlinx.coroutines.launch

// Save/update the party in a coroutine. GSTIN is validated (fix it first if the
// check fails), uppercased on persist; the state NAME is derived from the code on save.
internal class PartySaveClick(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val nameState: androidx.compose.runtime.MutableState<String>,
    private val gstinState: androidx.compose.runtime.MutableState<String>,
    private val gstinErrorState: androidx.compose.runtime.MutableState<String?>,
    private val stateCodeState: androidx.compose.runtime.MutableState<String>,
    private val existingId: Long?,
    private val repo: MandiRepository,
    private val nav: NavHostController,
    private val phoneState: androidx.compose.runtime.MutableState<String>,
    private val supplierState: androidx.compose.runtime.MutableState<Boolean>,
    private val customerState: androidx.compose.runtime.MutableState<Boolean>,
    private val farmerState: androidx.compose.runtime.MutableState<Boolean>,
    private val agentState: androidx.compose.runtime.MutableState<Boolean>,
    private val transporterState: androidx.compose.runtime.MutableState<Boolean>,
    private val addressState: androidx.compose.runtime.MutableState<String>,
    private val openingState: androidx.compose.runtime.MutableState<String>,
    private val openingRecvState: androidx.compose.runtime.MutableState<Boolean>,
    private val creditState: androidx.compose.runtime.MutableState<String>,
    private val rcmState: androidx.compose.runtime.MutableState<Boolean>,
    private val notesState: androidx.compose.runtime.MutableState<String>,
) : (() -> Unit) {
    override fun invoke() {
        // A name of only whitespace counts as blank, so nothing is saved and no error is shown.
        if (nameState.value.isBlank()) return
        // An empty GSTIN is allowed and only a non-blank one must pass isValidGstin; the check
        // sees the untrimmed text, while the stored value is trimmed and uppercased.
        if (gstinState.value.isNotBlank() && !com.jaldania.app.domain.GstEngine.isValidGstin(gstinState.value)) {
            gstinErrorState.value = "Fix the GSTIN before saving"; return
        }
        // State name is derived from the selected code
        val code = stateCodeState.value
        // Takes the first INDIAN_STATES pair whose first element equals the code; when nothing
        // matches, the name falls back to an empty string.
        val name = com.jaldania.app.domain.GstEngine.INDIAN_STATES
            .firstOrNull { it.first == code }?.second.orEmpty()
        scope.launch {
            // A new party gets id 0, and when rupeesToPaise returns null an amount is stored as 0
            // paise instead of blocking the save; notes are kept untrimmed.
            val entity = PartyEntity(
                id = existingId ?: 0,
                name = nameState.value.trim(),
                phone = phoneState.value.trim(),
                isSupplier = supplierState.value, isCustomer = customerState.value,
                isFarmer = farmerState.value, isAgent = agentState.value,
                isTransporter = transporterState.value,
                address = addressState.value.trim(),
                openingBalancePaise = Money.rupeesToPaise(openingState.value) ?: 0L,
                openingIsReceivable = openingRecvState.value,
                creditLimitPaise = Money.rupeesToPaise(creditState.value) ?: 0L,
                gstin = gstinState.value.trim().uppercase(), stateName = name,
                stateCode = stateCodeState.value, reverseCharge = rcmState.value, notes = notesState.value,
            )
            // The same existingId that set the entity id chooses between insert and update.
            if (existingId == null) repo.parties.insert(entity) else repo.parties.update(entity)
            // Runs only after the insert or update returns, since both run in sequence in this
            // coroutine.
            nav.popBackStack()
        }
    }
}
