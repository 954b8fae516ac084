/*
 * Gives the label for the chosen party in the cheque editor, or a prompt to type a name when no
 * party is chosen.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.PartyEntity

internal object ChequeEditPartyLabel : (PartyEntity?) -> String {
    override fun invoke(entity: PartyEntity?): String {
        return entity?.name ?: "Type a name below"
    }
}
