/*
 * Labels a party by its name, adding " · phone" only when the phone is not blank.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.PartyEntity

object PartyLabel : (PartyEntity) -> String {
    override operator fun invoke(it: PartyEntity): String {
        return it.name + (if (it.phone.isNotBlank()) " · ${it.phone}" else "")
    }
}
