/*
 * Screens for the master records: parties, a party's ledger with a payment form, items and
 * godowns, plus a search across records. List screens observe active records and show an empty
 * hint above the list. Edit screens open by route with an optional id and keep each field in its
 * own remembered state. They fill those states once from the stored record and hand the state
 * holders to save and archive actions, which run in the screen's coroutine scope. The ledger
 * screen loads a snapshot per party id and works out a running balance from its entries on every
 * recomposition.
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.typeLabels
import com.jaldania.app.data.unitType
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentDirection
import com.jaldania.app.domain.PaymentMode
import com.jaldania.app.domain.UnitType
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

/** Parties, party ledger, items, godowns and global search. */

/** A checkbox with its label; the whole row toggles. */
@Composable
private fun CheckRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // toggleable sits on the row and the Checkbox has a null onCheckedChange, so the row is the
    // only touch target: a tap anywhere flips the value once, and the box just shows it.
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, null)
        Text(label)
    }
}

/** One party row: "name · phone" over its roles. */
@Composable
internal fun PartyRowCardLazy(party: PartyEntity, onClick: () -> Unit) {
    // The divider after each row separates entries in the lazy list; a tap anywhere on the
    // ListItem runs onClick.
    ListItem(
        headlineContent = { Text(PartyLabel(party)) },
        supportingContent = { Text(party.typeLabels()) },
        modifier = Modifier.clickable(onClick = onClick)
    )
    HorizontalDivider()
}

@Composable
fun PartyListScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    // Passed on as State, so PartyListLazyContent reads the current list itself.
    val parties = repo.parties.observeActive().collectAsState(initial = emptyList())
    Scaffold(topBar = { MandiTopBar("Parties", nav, showBack = true) }, floatingActionButton = {
        FloatingActionButton(onClick = OpenNewPartyEditor(nav)) { Icon(Icons.Default.Add, contentDescription = "Add party") }
    }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            // The hint sits above the list, which is still laid out, empty, below it.
            if (parties.value.isEmpty()) EmptyHint("No parties yet.")
            LazyColumn(Modifier.fillMaxSize(), content = PartyListLazyContent(parties, nav))
        }
    }
}

@Composable
fun PartyEditScreen(nav: NavHostController, idArg: String?) {
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    // A missing or non-numeric id opens the form for a new party.
    val existingId = idArg?.toLongOrNull()
    // Built only for its defaults, so the roles and the receivable flag of a new party start as
    // PartyEntity declares them.
    val blank = PartyEntity(name = "")
    val name = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val gstin = remember { mutableStateOf("") }
    // Error text for the GSTIN field, where null means no error. The field's change handler and
    // the save action both receive it.
    val gstinError = remember { mutableStateOf<String?>(null) }
    val stateCode = remember { mutableStateOf("") }
    val supplier = remember { mutableStateOf(blank.isSupplier) }
    val customer = remember { mutableStateOf(blank.isCustomer) }
    val farmer = remember { mutableStateOf(blank.isFarmer) }
    val agent = remember { mutableStateOf(blank.isAgent) }
    val transporter = remember { mutableStateOf(blank.isTransporter) }
    val opening = remember { mutableStateOf("") }
    val openingRecv = remember { mutableStateOf(blank.openingIsReceivable) }
    val credit = remember { mutableStateOf("") }
    val rcm = remember { mutableStateOf(false) }
    val notes = remember { mutableStateOf("") }
    // Runs once per id. A null id, or a party that no longer exists, leaves the blank form.
    LaunchedEffect(existingId) {
        val p = existingId?.let { repo.parties.get(it) } ?: return@LaunchedEffect
        name.value = p.name; phone.value = p.phone; address.value = p.address
        gstin.value = p.gstin; stateCode.value = p.stateCode
        supplier.value = p.isSupplier; customer.value = p.isCustomer; farmer.value = p.isFarmer
        agent.value = p.isAgent; transporter.value = p.isTransporter
        // A zero opening balance or zero credit limit loads as an empty field rather than as a
        // zero amount.
        opening.value = if (p.openingBalancePaise != 0L) Money.paiseToRupees(p.openingBalancePaise, false) else ""
        openingRecv.value = p.openingIsReceivable
        credit.value = if (p.creditLimitPaise != 0L) Money.paiseToRupees(p.creditLimitPaise, false) else ""
        rcm.value = p.reverseCharge; notes.value = p.notes
    }
    Scaffold(topBar = { MandiTopBar(if (existingId == null) "New party" else "Party", nav, showBack = true) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            AppTextField(name.value, { name.value = it }, "Name")
            AppTextField(phone.value, PartyPhoneChange(phone), "Phone", keyboardType = KeyboardType.Phone)
            AppTextField(address.value, PartyAddressChange(address), "Address", singleLine = false)
            Text("Roles")
            CheckRow("Supplier", supplier.value, PartySupplierChange(supplier))
            CheckRow("Customer", customer.value, PartyCustomerChange(customer))
            CheckRow("Farmer", farmer.value, PartyFarmerChange(farmer))
            CheckRow("Agent", agent.value, PartyAgentChange(agent))
            CheckRow("Transporter", transporter.value, PartyTransporterChange(transporter))
            AppTextField(gstin.value, PartyEditGstinHandler(gstin, gstinError), "GSTIN", error = gstinError.value)
            // INDIAN_STATES holds pairs whose first element is matched against stateCode and
            // stored into it. With no match, as with the empty code of a new party, nothing is
            // selected.
            SimpleDropdown("State", GstEngine.INDIAN_STATES, GstEngine.INDIAN_STATES.firstOrNull { it.first == stateCode.value },
                { stateCode.value = it.first }, { "${it.first} — ${it.second}" })
            CheckRow("Reverse charge (RCM)", rcm.value) { rcm.value = it }
            AppTextField(opening.value, PartyOpeningChange(opening), "Opening balance (₹)", keyboardType = KeyboardType.Decimal)
            CheckRow("Opening is receivable (they owe you)", openingRecv.value, PartyEditOpeningRecvHandler(openingRecv))
            AppTextField(credit.value, PartyEditCreditHandler(credit), "Credit limit (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(notes.value, { notes.value = it }, "Notes", singleLine = false)
            // Every field goes to the save action as its state holder, so the action reads the
            // values current at the tap.
            Button(
                onClick = PartySaveClick(scope, name, gstin, gstinError, stateCode, existingId, repo, nav, phone,
                    supplier, customer, farmer, agent, transporter, address, opening, openingRecv, credit, rcm, notes),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save party") }
            // Ledger and archive need a stored id, so they appear only when editing an existing
            // party.
            if (existingId != null) {
                TextButton(onClick = PartyLedgerClick(nav, existingId), modifier = Modifier.fillMaxWidth()) { Text("Open ledger") }
                TextButton(onClick = PartyArchiveClick(scope, repo, existingId, nav), modifier = Modifier.fillMaxWidth()) { Text("Archive party") }
            }
        }
    }
}

@Composable
fun PartyLedgerScreen(nav: NavHostController, partyId: Long) {
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    // An empty ledger stands until the real one is loaded.
    val ledger = remember { mutableStateOf(MandiRepository.PartyLedger(PartyEntity(name = ""), emptyList(), 0, 0, 0)) }
    val payAmt = remember { mutableStateOf("") }
    val payDate = remember { mutableStateOf(Dates.todayEpochDay()) }
    // The payment form starts as a cash receipt dated today.
    val payDir = remember { mutableStateOf(PaymentDirection.RECEIVED) }
    val payMode = remember { mutableStateOf(PaymentMode.CASH) }
    val payNote = remember { mutableStateOf("") }
    // Loaded once per party id as a snapshot, not observed. The list changes only when this state
    // is replaced, and the submit handler is given the same state.
    LaunchedEffect(partyId) { ledger.value = repo.partyLedger(partyId) }
    // Balance after each entry: debits raise what the party owes, credits lower it.
    val running = ledger.value.entries.runningFold(0L) { acc, e -> acc + e.debitPaise - e.creditPaise }.drop(1)
    // A blank name, as in the placeholder before loading, shows "Ledger" as the title.
    Scaffold(topBar = { MandiTopBar(ledger.value.party.name.ifBlank { "Ledger" }, nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            item { PartyLedgerItem(ledger.value)(this) }
            item {
                SectionCard("Record payment / receipt", Modifier.padding(horizontal = 16.dp)) {
                    AppTextField(payAmt.value, PayAmtHandler(payAmt), "Amount (₹)", keyboardType = KeyboardType.Decimal)
                    DateField(payDate.value, "Date", PayDateHandler(payDate))
                    SimpleDropdown("Direction", PaymentDirection.entries.toList(), payDir.value, PayDirHandler(payDir), PayDirectionLabel)
                    SimpleDropdown("Mode", PaymentMode.entries.toList(), payMode.value, PayModeHandler(payMode), PayModeLabel)
                    AppTextField(payNote.value, PayNoteHandler(payNote), "Note")
                    // Receives the ledger state along with every form field and the party id.
                    Button(onClick = PartyPaySubmitHandler(scope, payAmt, repo, partyId, payDate, payDir, payMode, payNote, ledger),
                        modifier = Modifier.fillMaxWidth()) { Text("Save entry") }
                }
            }
            // runningFold emits the seed 0 plus one value per entry, and drop(1) removes the seed,
            // so running[i] is the balance after entry i. For example, Dr 500 then Cr 200 folds to
            // 0, 500, 300 and shows 500 and 300. The fold starts from zero, so an opening amount
            // counts only if it is itself an entry. Dr and Cr parts are left out when zero.
            itemsIndexed(ledger.value.entries) { i, e ->
                ListItem(
                    headlineContent = { Text(e.particulars) },
                    supportingContent = {
                        Text(Dates.format(e.dateEpochDay) +
                            (if (e.debitPaise != 0L) "  ·  Dr ${Money.paiseToRupees(e.debitPaise)}" else "") +
                            (if (e.creditPaise != 0L) "  ·  Cr ${Money.paiseToRupees(e.creditPaise)}" else ""))
                    },
                    trailingContent = { Text(Money.paiseToRupees(running[i])) }
                )
                HorizontalDivider()
            }
        }
    }
}

@Composable
fun ItemListScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    Scaffold(topBar = { MandiTopBar("Items", nav, showBack = true) }, floatingActionButton = {
        FloatingActionButton(onClick = OpenNewItemEditor(nav)) { Icon(Icons.Default.Add, contentDescription = "Add item") }
    }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            if (items.isEmpty()) EmptyHint("No items yet.")
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by id. A tap opens the editor with the id as the optional query
                // argument, matching the "item_edit?id={id}" route.
                items(items, key = { it.id }) { item ->
                    ListItem(headlineContent = { Text(ItemLabel(item)) },
                        modifier = Modifier.clickable { nav.navigate("item_edit?id=${item.id}") })
                    HorizontalDivider()
                }
            }
        }
    }
}

@Composable
fun ItemEditScreen(nav: NavHostController, idArg: String?) {
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    val existingId = idArg?.toLongOrNull()
    // Built only for its defaults: the unit, perishable flag and GST-exempt flag of a new item
    // start as ItemEntity declares them.
    val blank = ItemEntity(name = "")
    val name = remember { mutableStateOf("") }
    val unit = remember { mutableStateOf(blank.unitType()) }
    val opening = remember { mutableStateOf("") }
    val avg = remember { mutableStateOf("") }
    val low = remember { mutableStateOf("") }
    val perishable = remember { mutableStateOf(blank.perishable) }
    val hsn = remember { mutableStateOf("") }
    val gstExempt = remember { mutableStateOf(blank.gstExempt) }
    // Starts at "0" for a new item. The preset dropdown and the text field below share this one
    // state.
    val gstRate = remember { mutableStateOf("0") }
    val defPur = remember { mutableStateOf("") }
    val defSale = remember { mutableStateOf("") }
    // Unlike the party form, zero quantities and amounts load as formatted values, not as empty
    // fields.
    LaunchedEffect(existingId) {
        val i = existingId?.let { repo.items.get(it) } ?: return@LaunchedEffect
        name.value = i.name; unit.value = i.unitType()
        opening.value = Money.qtyToString(i.openingQtyMilli)
        avg.value = Money.paiseToRupees(i.openingAvgCostPaise, false)
        low.value = Money.qtyToString(i.lowStockQtyMilli); perishable.value = i.perishable
        hsn.value = i.hsnCode; gstExempt.value = i.gstExempt
        gstRate.value = Money.rateScaledToPercentString(i.gstRateScaled)
        defPur.value = Money.paiseToRupees(i.defaultPurchaseRatePaise, false)
        defSale.value = Money.paiseToRupees(i.defaultSaleRatePaise, false)
    }
    Scaffold(topBar = { MandiTopBar(if (existingId == null) "New item" else "Item", nav, showBack = true) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            AppTextField(name.value, ItemEditNameSetter(name), "Name")
            SimpleDropdown("Unit", UnitType.entries.toList(), unit.value, ItemEditUnitSetter(unit), ItemEditUnitLabel)
            AppTextField(opening.value, ItemEditOpeningSetter(opening), "Opening stock (qty)", keyboardType = KeyboardType.Decimal)
            AppTextField(avg.value, ItemEditAvgSetter(avg), "Opening average cost (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(low.value, { low.value = it }, "Low-stock level (qty)", keyboardType = KeyboardType.Decimal)
            CheckRow("Perishable", perishable.value) { perishable.value = it }
            AppTextField(defPur.value, { defPur.value = it }, "Default purchase rate (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(defSale.value, { defSale.value = it }, "Default sale rate (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(hsn.value, ItemEditHsnSetter(hsn), "HSN code")
            CheckRow("GST exempt", gstExempt.value, ItemEditGstExemptSetter(gstExempt))
            // When the item is exempt, the rate controls are hidden, but gstRate keeps its value
            // and still goes to the save action.
            if (!gstExempt.value) {
                // The options are the standard rates turned into strings, plus "custom". The value
                // passed as the selection is gstRate itself, the same text the field below edits.
                SimpleDropdown("GST rate preset", GstEngine.STANDARD_RATES_PERCENT.map { it.toString() } + "custom",
                    gstRate.value, ItemEditGstRatePresetSetter(gstRate), ItemEditIdentity)
                AppTextField(gstRate.value, ItemEditGstRateSetter(gstRate), "GST rate (%)", keyboardType = KeyboardType.Decimal)
            }
            // Quantity, cost and rate texts reach the action as state holders, so they are read at
            // the tap.
            Button(
                onClick = ItemEditSaveAction(scope, opening, avg, low, name, existingId, repo, nav, unit, perishable,
                    hsn, gstExempt, gstRate, defPur, defSale),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save item") }
            // Archiving needs a stored id, so it appears only when editing an existing item.
            if (existingId != null) {
                TextButton(onClick = ItemEditArchiveAction(scope, repo, existingId, nav), modifier = Modifier.fillMaxWidth()) { Text("Archive item") }
            }
        }
    }
}

@Composable
fun GodownsScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val godowns by features.godowns.observeActive().collectAsState(initial = emptyList())
    // Plain remembered vars for the add form only; this screen inserts godowns and never loads one
    // into the form.
    var name by remember { mutableStateOf("") }
    var location by remember { mutableStateOf("") }
    var cold by remember { mutableStateOf(false) }
    var rent by remember { mutableStateOf("") }
    Scaffold(topBar = { MandiTopBar("Godowns", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            item {
                SectionCard("New godown", Modifier.padding(16.dp)) {
                    AppTextField(name, { name = it }, "Name")
                    AppTextField(location, { location = it }, "Location")
                    CheckRow("Cold storage", cold) { cold = it }
                    AppTextField(rent, { rent = it }, "Rent per bag (₹)", keyboardType = KeyboardType.Decimal)
                    // A blank name does nothing. Otherwise the name and location are trimmed, and
                    // a rent that rupeesToPaise cannot read is stored as 0 paise.
                    Button(onClick = {
                        if (name.isNotBlank()) scope.launch {
                            features.godowns.insert(GodownEntity(name = name.trim(), location = location.trim(), isCold = cold,
                                rentPerBagPaise = Money.rupeesToPaise(rent) ?: 0L))
                            // The form resets only after the insert returns.
                            name = ""; location = ""; cold = false; rent = ""
                        }
                    }, Modifier.fillMaxWidth()) { Text("Add godown") }
                }
            }
            // Godowns appear under the form as the observed list emits, keyed by id.
            items(godowns, key = { it.id }) { g ->
                ListItem(headlineContent = { Text(g.name) }, supportingContent = { GodownLocationLabel(g)() })
                HorizontalDivider()
            }
        }
    }
}

@Composable
fun SearchScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    var query by remember { mutableStateOf("") }
    var hits by remember { mutableStateOf(emptyList<FeatureRepository.SearchHit>()) }
    // The effect restarts on every change of query and cancels the run for the previous text, so
    // the hits follow the latest query.
    LaunchedEffect(query) { hits = features.searchAll(query) }
    Scaffold(topBar = { MandiTopBar("Search", nav, showBack = true) }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            AppTextField(query, { query = it }, "Search items, parties, bills, cheques, files", Modifier.padding(16.dp))
            // The hint shows only for a non-blank query with no hits; a blank query never shows
            // it, whatever searchAll returns.
            if (query.isNotBlank() && hits.isEmpty()) EmptyHint("Nothing found.")
            LazyColumn(Modifier.fillMaxSize()) {
                // The rows have no key, so they are matched by position. Each hit supplies its own
                // route, which must be registered in the navigation graph.
                items(hits) { h ->
                    ListItem(headlineContent = { Text(h.title) }, supportingContent = { Text("${h.type}  ·  ${h.subtitle}") },
                        modifier = Modifier.clickable { nav.navigate(h.route) })
                    HorizontalDivider()
                }
            }
        }
    }
}
