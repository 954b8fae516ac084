/*
 * Maps a cheque to its id, for use as that item's key.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ChequeEntity

internal object ChequeIdKey : (ChequeEntity) -> Any {
    override fun invoke(it: ChequeEntity): Any {
        return it.id
    }
}
