/*
 * Callback for picking a party in the cheque editor that stores the choice and copies the picked
 * party's name into the typed name state, so the two stay in step.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.PartyEntity

internal class ChequeEditPartySelected(
    private val partyState: MutableState<PartyEntity?>,
    private val partyNameState: MutableState<String>,
) : (PartyEntity?) -> Unit {
    override fun invoke(entity: PartyEntity?) {
        partyState.value = entity
        // A null choice clears the selected party but keeps the typed name, so the user's text is
        // not lost.
        if (entity != null) {
            partyNameState.value = entity.name
        }
    }
}
