/*
 * Function object that stores the picked party in shared nullable Compose state, replacing any
 * earlier pick.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.PartyEntity

internal class PartyPicked(
    private val party: MutableState<PartyEntity?>,
) : (PartyEntity) -> Unit {
    override fun invoke(it: PartyEntity) {
        party.value = it
    }
}
