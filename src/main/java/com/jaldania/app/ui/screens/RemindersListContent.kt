/*
 * Adds the reminders section to a caller's lazy list in order: a header and one row per post-dated
 * cheque, a header and one row per overdue cheque, then one block of reminder buttons for parties.
 * Each header, row and block comes from a small function that returns a composable lambda, and
 * that lambda is handed to item or items here. Both cheque lists arrive already split, and nothing
 * here filters or sorts them by date. Tapping a post-dated row opens the cheque through
 * ChequeOpenClicked, while overdue rows have no click action.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates

internal fun LazyListScope.RemindersListContent(
    pdc: List<ChequeEntity>,
    overdue: List<ChequeEntity>,
    lang: String,
    nav: NavHostController,
    partiesState: State<List<PartyEntity>>,
    context: Context,
) {
    item(content = RemindersPdcHeaderContent(lang))
    // Keys come from cheque ids, so rows keep their identity when the list changes, and the "pdc"
    // prefix keeps them apart from overdue keys in the same list.
    items(
        pdc.size,
        key = { i -> RemindersPdcKey(pdc[i]) },
        itemContent = RemindersPdcItemContent(pdc, nav, lang),
    )
    item(content = RemindersOverdueHeaderContent(lang))
    // Compose requires keys to be unique within one lazy list, so a cheque with id 7 in both lists
    // gets the keys "pdc7" and "overdue7" and they do not clash.
    items(
        overdue.size,
        key = { i -> RemindersOverdueKey(overdue[i]) },
    ) { i ->
        val cheque = overdue[i]
        // The headline shows the cheque number and party name, while post-dated rows use the label
        // from ChequeNoLabel.
        ListItem(
            headlineContent = { OverdueChequeHeadline(cheque) },
            supportingContent = { OverdueChequeSupporting(cheque) },
            trailingContent = { OverdueChequeTrailing(cheque) },
        )
    }
    // The whole party block is a single lazy item, so every party row sits in one Column rather
    // than in separate items.
    item(content = RemindersPartiesContent(lang, partiesState, context))
}

private fun RemindersPdcHeaderContent(lang: String): @Composable LazyItemScope.() -> Unit = {
    Text(tr("Post-dated cheques", "પોસ્ટ-ડેટેડ ચેક", lang), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
}

private fun RemindersPdcKey(c: ChequeEntity): Any = "pdc${c.id}"

private fun RemindersPdcItemContent(pdc: List<ChequeEntity>, nav: NavHostController, lang: String): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val c = pdc[i]
    ListItem(
        headlineContent = { ChequeNoLabel(c)() },
        supportingContent = { Text(tr("Due ", "તારીખ ", lang) + Dates.format(c.chequeDateEpochDay)) },
        trailingContent = { Text(Money.paiseToRupees(c.amountPaise)) },
        modifier = Modifier.clickable(onClick = ChequeOpenClicked(nav, c)),
    )
}

private fun RemindersOverdueHeaderContent(lang: String): @Composable LazyItemScope.() -> Unit = {
    Text(tr("Overdue cheques", "મુદત વીતેલા ચેક", lang), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
}

private fun RemindersOverdueKey(c: ChequeEntity): Any = "overdue${c.id}"

@Composable
private fun OverdueChequeHeadline(c: ChequeEntity) = Text("${c.chequeNo}  ·  ${c.partyName}")

@Composable
private fun OverdueChequeSupporting(c: ChequeEntity) = Text(Dates.format(c.chequeDateEpochDay))

@Composable
private fun OverdueChequeTrailing(c: ChequeEntity) = Text(Money.paiseToRupees(c.amountPaise))

/** One WhatsApp reminder button per party with a phone number. */
private fun RemindersPartiesContent(lang: String, partiesState: State<List<PartyEntity>>, context: Context): @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.padding(16.dp)) {
        Text(tr("Payment reminders", "ચુકવણી રિમાઇન્ડર", lang), style = MaterialTheme.typography.titleMedium)
        // Reading partiesState.value inside the lambda makes this block recompose when the party
        // list changes, and parties whose phone is blank or only spaces get no row.
        for (p in partiesState.value.filter { it.phone.isNotBlank() }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(p.name, Modifier.weight(1f))
                // For example, a phone of "+1 (555) 010-0000" becomes "15550100000" before it goes
                // into the link.
                TextButton(onClick = {
                    // wa.me takes digits only; the message is encoded into the query string.
                    val digits = p.phone.filter { it.isDigit() }
                    val text = Uri.encode(tr("Namaste ${p.name}, this is a reminder about your pending payment.",
                        "નમસ્તે ${p.name}, આપની બાકી ચુકવણી અંગે યાદ અપાવીએ છીએ.", lang))
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits?text=$text")))
                }) { Text("WhatsApp") }
            }
        }
    }
}
