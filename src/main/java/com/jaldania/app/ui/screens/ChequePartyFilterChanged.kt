/*
 * Stores the party picked as the cheque list filter, and stores null when the choice is cleared.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.PartyEntity

internal class ChequePartyFilterChanged(
    private val partyFilterState: MutableState<PartyEntity?>,
) : (PartyEntity?) -> Unit {
    override fun invoke(entity: PartyEntity?) {
        partyFilterState.value = entity
    }
}
