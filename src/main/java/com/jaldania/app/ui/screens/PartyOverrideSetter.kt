/*
 * Stores the picked party, or null, which the save step records as a null party id.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.model.PartyEntity

internal class PartyOverrideSetter(private val ovParty: MutableState<PartyEntity?>) : Function1<PartyEntity?, kotlin.Unit> { override fun invoke(value: PartyEntity?) { ovParty.value = value } }
