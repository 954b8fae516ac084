/*
 * Builds the party list's lazy rows from a Compose State, with one card per party keyed by its id,
 * and opens that party's form route when its card is clicked.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.jaldania.app.data.model.PartyEntity

/** Lazy list body for the party list: one row per party, keyed by its id. */
internal class PartyListLazyContent(
    private val partiesDelegate: State<List<PartyEntity>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {
    override fun invoke(lc: LazyListScope) {
        // The State is read inside invoke, so each build of the lazy content sees the current
        // list.
        val parties by partiesDelegate
        // Keying by id keeps each row's state with its party when the list reorders.
        lc.items(
            count = parties.size,
            key = { parties[it].id },
        ) { i ->
            PartyRowCardLazy(party = parties[i]) {
                nav.navigate(Routes.partyForm(parties[i].id))
            }
        }
    }
}
