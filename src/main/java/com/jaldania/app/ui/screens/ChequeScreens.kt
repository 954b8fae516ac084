/*
 * Two Compose screens for cheques: a register and an entry form. The register observes all cheques
 * and the active parties from the app repository. It filters cheques in memory by status and by
 * party, then shows a filtered total and a clickable list. The entry form keeps every field in its
 * own remembered MutableState and loads an existing cheque once into those states. Click and
 * change handlers come from small factory functions that receive the MutableState holders
 * themselves rather than their current values. Attachments appear only once a cheque id exists,
 * either from the navigation argument or from the id state the save action receives.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChequeKind
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.AttachmentSection
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.util.Dates

/** Cheque register and cheque entry screens. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChequeListScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    // Both flows start as empty lists, so until the database first emits, the filtered list is
    // empty and the "no match" hint shows briefly.
    val cheques by repo.cheques.observeAll().collectAsState(initial = emptyList())
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    // The holder is kept apart from its delegated read so the holder itself can be handed to the
    // chip and dropdown callback factories.
    val statusFilterState = remember { mutableStateOf<ChequeStatus?>(null) }
    val statusFilter by statusFilterState
    val partyFilterState = remember { mutableStateOf<PartyEntity?>(null) }
    val partyFilter by partyFilterState
    // A party filter matches either the linked party id or the free-text party name.
    val filtered = cheques.filter { c ->
        (statusFilter == null || c.status == statusFilter!!.name) &&
            (partyFilter == null || c.partyId == partyFilter!!.id ||
                c.partyName.equals(partyFilter!!.name, true))
    }
    // The total follows the active filters: two matching cheques of 50000 and 25000 paise give
    // 75000 paise.
    val total = filtered.sumOf { it.amountPaise }
    Scaffold(topBar = {
        TopAppBar(title = { Text("Cheques") })
    }, floatingActionButton = {
        FloatingActionButton(onClick = ChequeNewClicked(nav)) {
            Icon(Icons.Default.Add, contentDescription = "Add cheque")
        }
    }) { pad ->
        Column(Modifier.padding(pad)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                FilterChip(
                    selected = statusFilter == null,
                    onClick = ChequeStatusFilterClear(statusFilterState),
                    label = { Text("All") }
                )
                // Only the first four statuses, in declaration order, get a chip; any later status
                // is visible only under "All".
                ChequeStatus.entries.take(4).forEach { s ->
                    FilterChip(
                        selected = statusFilter == s,
                        onClick = ChequeStatusFilterToggle(s, statusFilterState),
                        label = { ChequeStatusChipLabel(s)() }
                    )
                }
            }
            // The leading null option lets the user return to an unfiltered list.
            SimpleDropdown(
                label = "Filter by party",
                options = listOf(null) + parties,
                selected = partyFilter,
                onSelected = ChequePartyFilterChanged(partyFilterState),
                labelOf = AllPartiesLabel,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // Totals are computed from the filtered list, so they match what the list below shows.
            SectionCard(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), content = { ChequeTotals(total, filtered)(this) })
            if (filtered.isEmpty()) EmptyHint("No cheques match the filter.")
            else LazyColumn(Modifier.fillMaxSize()) {
                // Keys from ChequeIdKey let the lazy list keep each row's identity when the filter
                // changes the order or the membership.
                items(filtered, key = ChequeIdKey) { c ->
                    ListItem(
                        headlineContent = { ChequeNoLabel(c)() },
                        supportingContent = { ChequeDetailLabel(c)() },
                        trailingContent = { Text(Money.paiseToRupees(c.amountPaise)) },
                        modifier = Modifier.clickable(onClick = ChequeOpenClicked(nav, c))
                    )
                    HorizontalDivider()
                }
            }
        }
    }
}

@Composable
fun ChequeEditScreen(nav: NavHostController, idArg: String?) {
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    // A missing or non-numeric argument yields null, which the whole screen treats as creating a
    // new cheque.
    val existingId = idArg?.toLongOrNull()
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())

    val chequeNoState = remember { mutableStateOf("") }
    var chequeNo by chequeNoState
    val bankState = remember { mutableStateOf("") }
    var bank by bankState
    val partyState = remember { mutableStateOf<PartyEntity?>(null) }
    var party by partyState
    val partyNameState = remember { mutableStateOf("") }
    var partyName by partyNameState
    val amountState = remember { mutableStateOf("") }
    var amount by amountState
    // Both dates default to today's epoch day for a new cheque and are overwritten when an
    // existing cheque loads.
    val chequeDateState = remember { mutableStateOf(Dates.todayEpochDay()) }
    var chequeDate by chequeDateState
    val typeState = remember { mutableStateOf(ChequeKind.RECEIVED) }
    var type by typeState
    val statusState = remember { mutableStateOf(ChequeStatus.PENDING) }
    var status by statusState
    val statusDateState = remember { mutableStateOf(Dates.todayEpochDay()) }
    var statusDate by statusDateState
    val remarksState = remember { mutableStateOf("") }
    var remarks by remarksState
    val bounceState = remember { mutableStateOf("") }
    var bounce by bounceState
    // Id assigned when a new cheque is first saved, so attachments can be added to it.
    val savedChequeIdState = remember { mutableStateOf<Long?>(null) }
    val savedChequeId by savedChequeIdState

    var loaded by remember { mutableStateOf(false) }
    // The effect restarts only when existingId changes; if the lookup returns null, the fields
    // keep their defaults and loaded stays false.
    LaunchedEffect(existingId) {
        if (existingId == null) {
            loaded = true
            return@LaunchedEffect
        }
        val c = repo.cheques.get(existingId) ?: return@LaunchedEffect
        chequeNo = c.chequeNo; bank = c.bank
        // The linked party is fetched by id, while the typed party name is restored separately, so
        // a cheque with only a free-text name still shows it.
        party = c.partyId?.let { repo.parties.get(it) }; partyName = c.partyName
        // The amount is stored in paise and turned back into rupee text for editing.
        amount = Money.paiseToRupees(c.amountPaise, false); chequeDate = c.chequeDateEpochDay
        // Type and status are stored as enum names; an unrecognised name falls back to RECEIVED or
        // PENDING instead of throwing.
        type = runCatching { ChequeKind.valueOf(c.type) }.getOrDefault(ChequeKind.RECEIVED)
        status = runCatching { ChequeStatus.valueOf(c.status) }.getOrDefault(ChequeStatus.PENDING)
        statusDate = c.statusDateEpochDay; remarks = c.remarks
        // A charge of zero or less leaves the field blank rather than showing a zero amount.
        bounce = if (c.bounceChargePaise > 0) Money.paiseToRupees(c.bounceChargePaise, false) else ""
        loaded = true
    }

    Scaffold(topBar = { MandiTopBar(if (existingId == null) "New cheque" else "Cheque", nav, showBack = true) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            AppTextField(chequeNo, ChequeNoUpdater(chequeNoState), "Cheque number")
            AppTextField(bank, ChequeEditBankChanged(bankState), "Bank")
            // The party callback gets both the party and party-name holders, so one selection can
            // affect both fields.
            SimpleDropdown("Party (optional)", options = listOf(null) + parties, selected = party,
                onSelected = ChequeEditPartySelected(partyState, partyNameState),
                labelOf = ChequeEditPartyLabel)
            AppTextField(partyName, ChequeEditPartyNameChanged(partyNameState), "Party name")
            AppTextField(amount, ChequeEditAmountChanged(amountState), "Amount (₹)", keyboardType = KeyboardType.Decimal)
            DateField(chequeDate, "Cheque date", ChequeEditDateChanged(chequeDateState))
            SimpleDropdown("Type", options = ChequeKind.entries.toList(), selected = type,
                onSelected = ChequeEditTypeChanged(typeState), labelOf = ChequeKindLabel)
            SimpleDropdown("Status", options = ChequeStatus.entries.toList(), selected = status,
                onSelected = StatusUpdater(statusState), labelOf = ChequeStatusLabel)
            DateField(statusDate, "Status date", StatusDateUpdater(statusDateState))
            AppTextField(remarks, RemarksUpdater(remarksState), "Remarks", singleLine = false)
            // The bounce field is hidden unless the status is BOUNCED, but its state is kept and
            // still passed to the save action if the status changes away.
            if (status == ChequeStatus.BOUNCED) {
                AppTextField(bounce, BounceUpdater(bounceState), "Bounce charge (₹, optional)", keyboardType = KeyboardType.Decimal)
            }
            // The save action gets every field holder plus the saved-id holder, the only path by
            // which a new cheque gains an id for attachments on this screen.
            Button(onClick = ChequeSaveAction(scope, amountState, chequeNoState, partyNameState, existingId, repo,
                bankState, partyState, chequeDateState, typeState, statusDateState, remarksState, bounceState,
                statusState, savedChequeIdState), Modifier.fillMaxWidth()) { Text("Save cheque") }
            // Photographs / scans of the cheque — available as soon as it has been saved once.
            val attachTo = existingId ?: savedChequeId
            // A zero id counts as not yet saved, so no attachment section is shown for it.
            if (attachTo != null && attachTo != 0L) {
                // Attachments are keyed by the owner kind "CHEQUE" together with the cheque id.
                AttachmentSection("CHEQUE", attachTo, true)
                Text(
                    "You can photograph the front and back, pick from the gallery, or also save a copy to the " +
                        "Mandi Trading/Cheques album.",
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                Text(
                    "Save the cheque first to attach front and back photos, a PDF, or a video.",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Delete is offered only when the screen opened on an existing id; a cheque first
            // saved here gets no delete button until it is reopened.
            if (existingId != null) {
                TextButton(onClick = ChequeDeleteAction(scope, repo, existingId, nav),
                    Modifier.fillMaxWidth()) { Text("Delete cheque") }
            }
        }
    }
}
