/*
 * When a party is picked, stores it and overwrites the typed name with its name, keeping both
 * states aligned.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.PartyEntity

internal class PartySelected(private val partyState: MutableState<PartyEntity?>, private val nameState: MutableState<String>) : (PartyEntity) -> Unit {
    override fun invoke(it: PartyEntity) { partyState.value = it; nameState.value = it.name }
}
