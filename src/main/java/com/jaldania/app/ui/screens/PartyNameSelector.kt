/*
 * Supplies a party's name as the display text for a picker.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.PartyEntity

internal object PartyNameSelector : (PartyEntity) -> String { override fun invoke(party: PartyEntity): String = party.name }
