/*
 * Selection callback that writes the chosen party into the shared party state, replacing any
 * earlier selection.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.PartyEntity

class PartySelectHandler(private val party: MutableState<PartyEntity?>) : (PartyEntity) -> Unit {
    override operator fun invoke(it: PartyEntity) {
        val party = this.party
        party.value = it
    }
}
