/*
 * Labels a party by its name, or "Any party" when it is null.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.PartyEntity

internal object PartyNameOrAny : Function1<PartyEntity?, String> { override fun invoke(party: PartyEntity?) = party?.name ?: "Any party" }
