/*
 * Callback that writes each picked party into the shared party state for the payment form.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.PartyEntity

/** Stores the picked party. */
class PaymentEntryPartyPicker(private val party: MutableState<PartyEntity?>) : (PartyEntity) -> Unit {
    override fun invoke(it: PartyEntity) {
        party.value = it
    }
}
