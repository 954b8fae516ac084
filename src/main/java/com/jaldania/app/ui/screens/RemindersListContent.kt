package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.PartyEntity

/**
 * Sections render in a fixed order: PDC header and cheques, overdue header and cheques, then
 * parties. Headers show even when their list is empty. Item keys must stay unique across the whole
 * list, or Compose throws.
 */
private fun LazyListScope.RemindersListContent(
    pdc: List<ChequeEntity>,
    overdue: List<ChequeEntity>,
    lang: String,
    nav: NavHostController,
    partiesState: State<List<PartyEntity>>,
    context: Context,
) {
    // Keys fall through to RemindersPdcKey and RemindersOverdueKey, so both must give distinct
    // values for distinct cheques.
    item(content = RemindersPdcHeaderContent(lang))
    items(
        pdc.size,
        key = { i -> RemindersPdcKey(pdc[i]) },
        itemContent = RemindersPdcItemContent(pdc, nav, lang),
    )
    item(content = RemindersOverdueHeaderContent(lang))
    items(
        overdue.size,
        key = { i -> RemindersOverdueKey(overdue[i]) },
    ) { i ->
        val cheque = overdue[i]
        ListItem(
            headlineContent = { OverdueChequeHeadline(cheque) },
            supportingContent = { OverdueChequeSupporting(cheque) },
            trailingContent = { OverdueChequeTrailing(cheque) },
        )
    }
    item(content = RemindersPartiesContent(lang, partiesState, context))
}
