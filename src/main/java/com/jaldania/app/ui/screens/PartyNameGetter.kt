/*
 * Stateless singleton that returns a party's name, usable wherever a text function is expected.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.PartyEntity

internal object PartyNameGetter : (PartyEntity) -> String {
    override fun invoke(it: PartyEntity) = it.name
}
