/*
 * Turns an optional party into display text, falling back to "All parties" when none is chosen.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.PartyEntity

internal object AllPartiesLabel : (PartyEntity?) -> String {
    override fun invoke(entity: PartyEntity?): String {
        return entity?.name ?: "All parties"
    }
}
