package com.jaldania.app.ui.screens

/** Route strings that callers build through a name instead of writing them out. */
object Routes {
    fun partyForm(id: Long) = "party_edit?id=$id"
    const val BULK_EDIT = "bulk_edit"
}
