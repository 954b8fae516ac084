/*
 * Compose screens for the money side of the app: payment entry, cheque reminders, the cash and
 * bank book, the daily cash tally, bank reconciliation, loans and wages. Each screen takes the
 * shared repository or feature holder from MandiApp.instance and collects their flows as Compose
 * state, starting from an empty list. Form fields live in remembered state. Saves run in a
 * coroutine from rememberCoroutineScope, so the click handler returns at once. On the payment,
 * tally and wage forms, an amount that Money.rupeesToPaise cannot read (null) stops the save
 * before any coroutine starts.
 */
package com.jaldania.app.ui.screens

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
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.BankAccountEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.data.model.WageEntity
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentDirection
import com.jaldania.app.domain.PaymentMode
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.MoneyLine
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

/** Payments and receipts: one entry form and the last 30 days of entries. */
@Composable
fun PaymentsScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val accounts by features.bankAccounts.observeActive().collectAsState(initial = emptyList())
    // The fields kept as MutableState holders rather than delegated vars (party, day, direction,
    // mode, remarks, account, advance) are passed whole to PaymentEntryPartyPicker,
    // RemarksChanged, AdvanceChanged and PaymentSaver, which work on the holders themselves.
    val party = remember { mutableStateOf<PartyEntity?>(null) }
    var amount by remember { mutableStateOf("") }
    val day = remember { mutableStateOf(Dates.todayEpochDay()) }
    val direction = remember { mutableStateOf(PaymentDirection.RECEIVED) }
    val mode = remember { mutableStateOf(PaymentMode.CASH) }
    val remarks = remember { mutableStateOf("") }
    val account = remember { mutableStateOf<BankAccountEntity?>(null) }
    val advance = remember { mutableStateOf(false) }
    // Set from the return value of PaymentSaver.run(); a changed value restarts the LaunchedEffect
    // below so the recent list is read again.
    var savedId by remember { mutableStateOf<Long?>(null) }
    var recent by remember { mutableStateOf(emptyList<PaymentEntity>()) }
    // Recomputed on every recomposition, but the effect only uses the value current when it last
    // launched, since savedId is its only key.
    val today = Dates.todayEpochDay()
    // Reloaded after every save.
    LaunchedEffect(savedId) {
        // Reads the window from 30 days before today up to today, then sorts newest date first,
        // with a higher id first within one day. Example: with today at day 19800 the query asks
        // for 19770 to 19800.
        recent = repo.payments.listInRange(today - 30, today).sortedWith(compareByDescending<PaymentEntity> { it.dateEpochDay }.thenByDescending { it.id })
    }
    Scaffold(topBar = { MandiTopBar("Payments & receipts", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp)) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Only parties from observeActive can be chosen here.
                    SimpleDropdown("Party", parties, party.value, PaymentEntryPartyPicker(party), PartyNameGetter)
                    SimpleDropdown("Direction", PaymentDirection.entries.toList(), direction.value, { direction.value = it }, { it.name })
                    AppTextField(amount, { amount = it }, "Amount (₹)", keyboardType = KeyboardType.Decimal)
                    DateField(day.value, "Date") { day.value = it }
                    SimpleDropdown("Mode", PaymentMode.entries.toList(), mode.value, { mode.value = it }, { it.name })
                    // When no account is picked the dropdown shows the placeholder "Cash" and
                    // account stays null.
                    SimpleDropdown("Bank account", accounts, account.value, { account.value = it }, BankAccountNameLabel, placeholder = "Cash")
                    AppTextField(remarks.value, RemarksChanged(remarks), "Remarks")
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(advance.value, AdvanceChanged(advance))
                        Text("Advance")
                    }
                    // Without a party or a readable amount nothing is saved.
                    Button(onClick = {
                        val p = party.value ?: return@Button
                        val paise = Money.rupeesToPaise(amount) ?: return@Button
                        scope.launch {
                            // savedId is assigned only after the save returns, so the reload reads
                            // a list that includes the new entry. Only the amount is cleared;
                            // party, date, mode, account, remarks and the advance flag keep their
                            // values for the next entry.
                            savedId = PaymentSaver(features, p, paise, day, direction, mode, remarks, account, advance).run()
                            amount = ""
                        }
                    }, Modifier.fillMaxWidth()) { Text("Save payment") }
                }
            }
            // Rows are keyed by payment id. The party name is looked up in the active party list,
            // so a payment whose party is not in that list shows an empty name.
            items(recent, key = { it.id }) { p ->
                ListItem(
                    headlineContent = { Text("${parties.firstOrNull { it.id == p.partyId }?.name ?: ""}  ·  ${p.direction}") },
                    supportingContent = { Text("${Dates.format(p.dateEpochDay)}  ·  ${p.mode}  ·  ${p.remarks}") },
                    trailingContent = { Text(Money.paiseToRupees(p.amountPaise)) }
                )
                HorizontalDivider()
            }
        }
    }
}

/** PDC and overdue cheques, and WhatsApp payment reminders; links to the cheque register. */
@Composable
fun RemindersScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val lang = LocalLang.current
    val context = LocalContext.current
    val cheques by repo.cheques.observeAll().collectAsState(initial = emptyList())
    // Kept as a State object, not delegated, so RemindersListContent receives the holder itself.
    val partiesState = repo.parties.observeActive().collectAsState(initial = emptyList())
    val today = Dates.todayEpochDay()
    // Only pending cheques: dated today or later are post-dated, dated before today are overdue.
    val pending = cheques.filter { it.status == ChequeStatus.PENDING.name }
    // Status is compared with the enum's name as a string. Example: with today at 19800, a pending
    // cheque dated 19800 is in pdc and one dated 19799 is in overdue.
    val pdc = pending.filter { it.chequeDateEpochDay >= today }
    val overdue = pending.filter { it.chequeDateEpochDay < today }
    Scaffold(topBar = {
        MandiTopBar("PDC and reminders", nav, showBack = true) {
            TextButton(onClick = { nav.navigate("cheques") }) { Text("All cheques") }
        }
    }) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The list content comes entirely from RemindersListContent, fed the two split lists.
            RemindersListContent(pdc, overdue, lang, nav, partiesState, context)
        }
    }
}

/** Cash and bank book: the entries of one account with the running balance after each. */
@Composable
fun CashBankScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val accounts by features.bankAccounts.observeActive().collectAsState(initial = emptyList())
    var account by remember { mutableStateOf<BankAccountEntity?>(null) }
    // Until the user picks an account, the first active account is shown; with no accounts at all,
    // shown is null.
    val shown = account ?: accounts.firstOrNull()
    // The flow is remembered per account id, so recomposition does not build a new flow and
    // restart collection. It is rebuilt only when the shown account changes. With no account, id 0
    // is queried.
    val entries by remember(shown?.id) { features.cashBank.observeForAccount(shown?.id ?: 0L) }.collectAsState(initial = emptyList())
    var newName by remember { mutableStateOf("") }
    var newOpening by remember { mutableStateOf("") }
    // Running balance: the opening balance plus debits less credits, entry by entry.
    var running = shown?.openingBalancePaise ?: 0L
    val rows = entries.map { e -> running += e.debitPaise - e.creditPaise; e to running }
    Scaffold(topBar = {
        MandiTopBar("Cash and bank book", nav, showBack = true) {
            TextButton(onClick = { NavigateToPayments(nav) }) { Text("Payments") }
        }
    }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp)) {
            item {
                Column {
                    SimpleDropdown("Account", accounts, shown, { account = it }, BankAccountNameLabel)
                    // Shows running after the map above, which is the balance after the last
                    // entry, or the opening balance when there are none.
                    MoneyLine("Balance", running, emphasize = true)
                }
            }
            // The hint is added before items, so with no rows only the hint shows above the
            // add-account card.
            if (rows.isEmpty()) item { EmptyHint("No entries yet.") }
            items(rows, key = { it.first.id }) { (e, balance) ->
                ListItem(
                    headlineContent = { Text(e.particulars) },
                    supportingContent = {
                        Text("${Dates.format(e.dateEpochDay)}  ·  Dr ${Money.paiseToRupees(e.debitPaise)}  ·  Cr ${Money.paiseToRupees(e.creditPaise)}")
                    },
                    trailingContent = { Text(Money.paiseToRupees(balance)) }
                )
            }
            item {
                SectionCard("Add bank account", Modifier.padding(vertical = 8.dp)) {
                    AppTextField(newName, { newName = it }, "Account name")
                    AppTextField(newOpening, { newOpening = it }, "Opening balance (₹)", keyboardType = KeyboardType.Decimal)
                    // A blank name stops the insert. An unreadable opening balance does not stop
                    // it and is stored as 0 paise. The name is trimmed before insert.
                    Button(onClick = {
                        if (newName.isBlank()) return@Button
                        scope.launch {
                            features.bankAccounts.insert(BankAccountEntity(name = newName.trim(),
                                openingBalancePaise = Money.rupeesToPaise(newOpening) ?: 0L))
                            // Both fields are cleared only after the insert returns.
                            newName = ""; newOpening = ""
                        }
                    }, Modifier.fillMaxWidth()) { Text("Add account") }
                }
            }
        }
    }
}

/** Daily cash tally: cash counted against the cash book, with the variance of each day. */
@Composable
fun CashTallyScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val tallies by features.cashTally.observeAll().collectAsState(initial = emptyList())
    var day by remember { mutableStateOf(Dates.todayEpochDay()) }
    var counted by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    Scaffold(topBar = { MandiTopBar("Daily cash tally", nav, showBack = true) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            DateField(day, "Date") { day = it }
            AppTextField(counted, { counted = it }, "Cash counted (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(notes, { notes = it }, "Notes")
            // Only the counted amount is cleared after recordCashTally returns; the date and notes
            // stay as entered.
            Button(onClick = {
                val paise = Money.rupeesToPaise(counted) ?: return@Button
                scope.launch { features.recordCashTally(day, paise, notes); counted = "" }
            }, Modifier.fillMaxWidth()) { Text("Save tally") }
            // Tallies are drawn in the order observeAll emits them, inside a scrolling Column, so
            // every tally is composed at once rather than lazily.
            tallies.forEach { t ->
                SectionCard(Dates.format(t.dateEpochDay)) {
                    MoneyLine("Opening", t.openingPaise)
                    MoneyLine("Receipts", t.receiptsPaise)
                    MoneyLine("Payments", t.paymentsPaise)
                    MoneyLine("Book closing", t.closingBookPaise)
                    MoneyLine("Counted", t.countedPaise)
                    MoneyLine("Variance", t.variancePaise, emphasize = true)
                }
            }
        }
    }
}

/** Bank reconciliation: marks the entries of one account as matched with the bank statement. */
@Composable
fun BankReconScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val lang = LocalLang.current
    val accounts by features.bankAccounts.observeActive().collectAsState(initial = emptyList())
    var account by remember { mutableStateOf<BankAccountEntity?>(null) }
    // Prefers the first active account that is not cash, and falls back to the first account of
    // any kind when all are cash.
    val shown = account ?: accounts.firstOrNull { !it.isCash } ?: accounts.firstOrNull()
    // Remembered per account id, as on the cash book screen, and kept as a State holder so
    // BankReconLazyColumnContent can read the current list itself.
    val entries = remember(shown?.id) { features.cashBank.observeForAccount(shown?.id ?: 0L) }.collectAsState(initial = emptyList())
    Scaffold(topBar = { MandiTopBar("Bank reconciliation", nav, showBack = true) }) { pad ->
        Column(Modifier.padding(pad)) {
            SimpleDropdown("Account", accounts, shown, { account = it }, BankAccountNameLabel, Modifier.padding(horizontal = 16.dp))
            // The whole list body is the lambda returned by BankReconLazyColumnContent, built from
            // the entries state, the scope, features and the current language.
            LazyColumn(Modifier.fillMaxSize(), content = BankReconLazyColumnContent(entries, scope, features, lang))
        }
    }
}

/** Loans given or taken, with what is still outstanding on each. */
@Composable
fun LoansScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val lang = LocalLang.current
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val loans by features.loans.observeAll().collectAsState(initial = emptyList())
    // All form fields are MutableState holders, because the handler factories below
    // (PartySelected, the change handlers and SaveLoanAction) are given the holders rather than
    // plain values.
    val party = remember { mutableStateOf<PartyEntity?>(null) }
    val name = remember { mutableStateOf("") }
    // Stored as the raw string; the dropdown offers only "GIVEN" and "TAKEN", and
    // KindLabelMapper(lang) supplies what the user sees.
    val kind = remember { mutableStateOf("GIVEN") }
    val amt = remember { mutableStateOf("") }
    val rate = remember { mutableStateOf("") }
    // Passed to SaveLoanAction; nothing else on this screen reads it.
    val savedId = remember { mutableStateOf<Long?>(null) }
    Scaffold(topBar = { MandiTopBar("Loans", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp)) {
            item {
                SectionCard("New loan") {
                    // PartySelected receives both the party and name holders.
                    SimpleDropdown("Party (optional)", parties, party.value, PartySelected(party, name), PartyNameGetter)
                    AppTextField(name.value, NameChangeHandler(name), "Name")
                    SimpleDropdown("Kind", listOf("GIVEN", "TAKEN"), kind.value, KindChangeHandler(kind), KindLabelMapper(lang))
                    AppTextField(amt.value, AmountChangeHandler(amt), "Amount (₹)", keyboardType = KeyboardType.Decimal)
                    AppTextField(rate.value, RateChangeHandler(rate), "Interest rate (%)", keyboardType = KeyboardType.Decimal)
                    // The onClick handler is built by SaveLoanAction from the scope, features and
                    // every form holder, and the button label comes from SaveButtonLabel(lang).
                    Button(onClick = SaveLoanAction(scope, amt, features, party, name, kind, rate, savedId),
                        modifier = Modifier.fillMaxWidth(), content = { SaveButtonLabel(lang)(this) })
                }
            }
            // Each loan row's three slots are filled by composable lambdas returned from
            // LoanPartyAndKindText, LoanPrincipalText and LoanOutstandingText, keyed by loan id.
            items(loans, key = { it.id }) { loan ->
                ListItem(
                    headlineContent = { LoanPartyAndKindText(loan)() },
                    supportingContent = { LoanPrincipalText(loan)() },
                    trailingContent = { LoanOutstandingText(loan)() }
                )
            }
        }
    }
}

/** Salary and majuri: record a wage and list those recorded. */
@Composable
fun WagesScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val wages by features.wages.observeAll().collectAsState(initial = emptyList())
    val accounts by features.bankAccounts.observeActive().collectAsState(initial = emptyList())
    var staff by remember { mutableStateOf("") }
    var day by remember { mutableStateOf(Dates.todayEpochDay()) }
    // Stored as the raw string; the dropdown at 303 offers only "SALARY" and "MAJURI" and shows
    // them unchanged.
    var kind by remember { mutableStateOf("SALARY") }
    var amount by remember { mutableStateOf("") }
    var account by remember { mutableStateOf<BankAccountEntity?>(null) }
    Scaffold(topBar = { MandiTopBar("Salary and majuri", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.padding(pad).padding(horizontal = 16.dp)) {
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    AppTextField(staff, { staff = it }, "Staff name")
                    DateField(day, "Date") { day = it }
                    SimpleDropdown("Kind", listOf("SALARY", "MAJURI"), kind, { kind = it }, { it })
                    AppTextField(amount, { amount = it }, "Amount (₹)", keyboardType = KeyboardType.Decimal)
                    // This dropdown has no placeholder. If no account is picked, account stays
                    // null and the wage is saved with a null paidFromAccountId.
                    SimpleDropdown("Paid from", accounts, account, { account = it }, BankAccountNameLabel)
                    Button(onClick = {
                        val paise = Money.rupeesToPaise(amount) ?: return@Button
                        scope.launch {
                            // The staff name is trimmed. After the insert, only the amount is
                            // cleared; the staff name, date, kind and account stay for the next
                            // wage.
                            features.wages.insert(WageEntity(staffName = staff.trim(), dateEpochDay = day, kind = kind,
                                amountPaise = paise, paidFromAccountId = account?.id))
                            amount = ""
                        }
                    }, Modifier.fillMaxWidth()) { Text("Save wage") }
                }
            }
            // Wages are listed in the order observeAll emits them, keyed by id.
            items(wages, key = { it.id }) { w ->
                ListItem(
                    headlineContent = { Text("${w.staffName}  ·  ${w.kind}") },
                    supportingContent = { Text(Dates.format(w.dateEpochDay)) },
                    trailingContent = { Text(Money.paiseToRupees(w.amountPaise)) }
                )
            }
        }
    }
}
