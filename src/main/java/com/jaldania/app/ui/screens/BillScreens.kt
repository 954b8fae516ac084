/*
 * Compose screens for purchase and sale bills: two list screens, one editor shared by purchases
 * and sales through an isPurchase flag, and a viewer for one saved bill. Each screen reads the
 * repository and features from MandiApp.instance as flows collected into Compose state, so every
 * emission recomposes the screen. The editor holds the whole draft in remembered state and
 * recomputes the charge breakdown from the parsed lines and selected charge drafts on every
 * composition. A LaunchedEffect keyed on date, party and line items merges the resolved charge
 * defaults into the drafts, and only then is the charge selector shown. The viewer finds the bill
 * by id in the observed lists and offers PDF sharing and cancellation through a dialog whose open
 * flag and reason text are remembered state passed to the action helpers.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.GoodsLine
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.AttachmentSection
import com.jaldania.app.ui.components.BreakdownCard
import com.jaldania.app.ui.components.ChargeDraft
import com.jaldania.app.ui.components.ChargeSelector
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.Entity
import com.jaldania.app.ui.components.MoneyLine
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.rateTextFor
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

// ---------------- purchase bill list ----------------

@Composable
fun PurchaseBillListScreen(nav: NavHostController) {
    val lang = LocalLang.current
    val f = MandiApp.instance.features
    val repo = MandiApp.instance.repository
    // Bills are kept as a State and read through .value, while purchases use a delegate. Both
    // start as empty lists, so the first frame can show the empty hint until the flows emit.
    val bills = f.purchaseBills.observeAll().collectAsState(emptyList())
    val purchases by repo.purchases.observeAll().collectAsState(emptyList())
    // Only active parties are loaded, so a row whose party is not among them shows "Party"
    // rather than failing.
    val parties = repo.parties.observeActive().collectAsState(emptyList())
    // Purchase rows with no bill id are passed to the list content next to the bills, and they
    // also count toward the empty check below.
    val orphan = purchases.filter { it.billId == null }
    Scaffold(
        topBar = { MandiTopBar(tr("Purchases", "ખરીદી", lang), nav, true) },
        floatingActionButton = {
            FloatingActionButton(onClick = { nav.navigate("purchase_bill_edit") }) { Icon(Icons.Default.Add, null) }
        }
    ) { pad ->
        if (bills.value.isEmpty() && orphan.isEmpty())
            // The hint appears only when there are no bills and no purchase rows without a bill.
            // One row of either kind switches the screen to the list.
            Column(Modifier.padding(pad)) { EmptyHint(tr("No purchases yet.", "હજુ ખરીદી નથી.", lang)) }
        else LazyColumn(Modifier.fillMaxSize().padding(pad), content = PurchaseBillListContent(orphan, bills, parties, nav, lang))
    }
}

@Composable
fun SaleBillListScreen(nav: NavHostController) {
    val lang = LocalLang.current
    val features = MandiApp.instance.features
    val repository = MandiApp.instance.repository
    // The bills and parties States are passed whole to SaleBillListContent rather than as their
    // current values.
    val bills = features.saleBills.observeAll().collectAsState(emptyList())
    val parties = repository.parties.observeActive().collectAsState(emptyList())
    Scaffold(topBar = {
        MandiTopBar(tr("Sales", "વેચાણ", lang), nav, true)
    }, floatingActionButton = {
        FloatingActionButton(onClick = SaleBillNewAction(nav)) {
            // The add button navigates through SaleBillNewAction, while the purchase list
            // navigates to its route inline.
            Icon(Icons.Default.Add, contentDescription = null)
        }
    }) { pad ->
        if (bills.value.isEmpty()) {
            Column(modifier = Modifier.padding(pad), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                EmptyHint(tr("No sales yet.", "હજુ વેચાણ નથી.", lang))
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(pad), content = SaleBillListContent(bills, parties, nav))
        }
    }
}

@Composable
fun PurchaseBillEditScreen(nav: NavHostController) {
    // Passing true selects the purchase party roles, the vehicle and driver fields, the PURCHASE
    // charge defaults and the PURCHASE attachment key.
    BillEditScaffold(nav, true)
}

@Composable
fun SaleBillEditScreen(nav: NavHostController) {
    BillEditScaffold(nav, false)
}

/**
 * Builds a new bill from remembered form state. Line and charge changes recompute the breakdown at
 * once, while changes to the date, party or items rerun the charge-default merge. Save parses the
 * lines again and hands every field to saveBillAndNotify.
 */
@Composable
private fun BillEditScaffold(nav: NavHostController, isPurchase: Boolean) {
    val l = LocalLang.current
    val repo = MandiApp.instance.repository
    val feats = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }

    // Items stay a State and are passed whole to BillLinesSection, which reads the current list
    // itself.
    val items = repo.items.observeActive().collectAsState(initial = emptyList())
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val godowns by feats.godowns.observeActive().collectAsState(initial = emptyList())

    // Purchases offer any party flagged as supplier, farmer or agent, and sales offer customers
    // only. A party with none of the matching flags never appears in the dropdown.
    val partyChoices = parties.filter {
        if (isPurchase) it.isSupplier || it.isFarmer || it.isAgent else it.isCustomer
    }

    // Selected party (also used by the GST preview).
    val partyState = remember { mutableStateOf<PartyEntity?>(null) }
    // The date is held as an epoch day and set once to today when the screen is first composed.
    val billDate = remember { mutableStateOf(com.jaldania.app.util.Dates.todayEpochDay()) }
    val vehicleNo = remember { mutableStateOf("") }
    val driverName = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val adat = remember { mutableStateOf(false) }
    val godownId = remember { mutableStateOf<Long?>(null) }

    // The list starts with one empty line so the items section is never blank. Its text fields are
    // parsed only when the goods and the save are built.
    val lines = remember { mutableStateListOf(LineUi()) }
    // The State object is kept beside the delegate so that BillDraftsUpdate can write new drafts
    // back from the charge selector.
    val draftsState = remember { mutableStateOf<List<ChargeDraft>>(emptyList()) }
    var drafts by draftsState
    // The flag stays false until the first merge finishes, so the selector never shows an empty
    // charge set before defaults arrive.
    var defaultsLoaded by remember { mutableStateOf(false) }
    // The mode starts as NONE and is replaced by repo.roundingMode() on every run of the effect
    // below.
    val mode = remember { mutableStateOf(MoneyRounding.NONE) }
    // Stays null until a save. A non-null id shows the attachment section and disables the Save
    // button.
    val savedId = remember { mutableStateOf<Long?>(null) }
    // Set before the save coroutine starts and read by the click handler, so repeated taps during
    // a save are ignored.
    val saving = remember { mutableStateOf(false) }

    // Merge the charge defaults for the bill's date, party and first item into
    // the draft set: a matching draft keeps its selection and user edits, and
    // custom charges are kept.
    val itemsKey = lines.map { ln -> ln.item?.id }.joinToString()
    // Compose cancels a running effect when a key changes, so only the run for the latest date,
    // party and items writes the drafts.
    LaunchedEffect(billDate.value, partyState.value?.id, itemsKey) {
        mode.value = repo.roundingMode()
        val applies = if (isPurchase) ChargeAppliesTo.PURCHASE else ChargeAppliesTo.SALE
        val firstItemId = lines.firstOrNull()?.item?.id
        // The result is a list of pairs: each charge type with its effective rate, GST rate and a
        // flag saying whether an override supplied the rate.
        val defaults = repo.resolveChargeInputs(applies, billDate.value, firstItemId, partyState.value?.id)
        // Earlier drafts are indexed by charge type so that a rate the user typed, the GST and the
        // selection survive a rerun; an untyped rate follows the resolved default, and the
        // selection follows the resolved rate once a special rate starts or stops applying.
        val kept = drafts.associateBy { it.chargeTypeId }
        val refreshed = defaults.map { (ct, eff) ->
            val prev = kept[ct.id]
            // Example: a previous draft with selected = false and fromOverride = false stays
            // unselected while no override applies. Once an override starts to apply, the previous
            // selection is dropped and the draft is selected only if the new rate is non-zero.
            ChargeDraft(
                chargeTypeId = ct.id,
                name = ct.name,
                basis = ChargeBasis.valueOf(ct.basis),
                direction = ChargeDirection.valueOf(ct.direction),
                rateText = prev?.rateText?.takeIf { prev.rateTyped }
                    ?: rateTextFor(ChargeBasis.valueOf(ct.basis), eff.rateScaled),
                rateTyped = prev?.rateTyped ?: false,
                applyGst = prev?.applyGst ?: ct.gstEnabled,
                gstRateText = prev?.gstRateText
                    ?: Money.rateScaledToPercentString(eff.gstRateScaled),
                includeInPartyBill = prev?.includeInPartyBill ?: ct.includeInPartyBill,
                includeInCost = prev?.includeInCost ?: ct.includeInCost,
                isCustom = false,
                selected = prev?.takeIf { it.fromOverride == eff.fromOverride }?.selected ?: (eff.rateScaled != 0L),
                fromOverride = eff.fromOverride
            )
        }
        // Resolved drafts come first and custom drafts follow. A charge type that no longer
        // resolves drops out, along with any edits made to it.
        drafts = refreshed + drafts.filter { it.isCustom }
        defaultsLoaded = true
    }

    // A line becomes goods only if its qty and rate both parse, an item is chosen and the qty is
    // above zero. Example: qty "0" or rate "abc" leaves that line out of the breakdown.
    val goods = lines.mapNotNull { ln ->
        val qty = Money.parseQty(ln.qty) ?: return@mapNotNull null
        val rate = Money.rupeesToPaise(ln.rate) ?: return@mapNotNull null
        val itemId = ln.item?.id ?: return@mapNotNull null
        if (qty <= 0L) null else GoodsLine(qty, rate, itemId)
    }
    // Only selected drafts count, and a draft whose toInputOrNull returns null is left out.
    val charges = drafts.filter { it.selected }.mapNotNull { it.toInputOrNull() }
    // With no valid goods the result is null, and BreakdownCard and GstPreview receive null.
    val result = if (goods.isNotEmpty()) ChargeCalculator.calculateBill(goods, charges, mode.value) else null

    Scaffold(
        topBar = {
            MandiTopBar(
                if (isPurchase) tr("New purchase", "નવી ખરીદી", l) else tr("New sale", "નવું વેચાણ", l),
                nav, true
            )
        },
        snackbarHost = { SnackbarHost(snack) }
    ) { pv ->
        Column(
            modifier = Modifier.padding(pv).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Choosing a party writes partyState, which is one of the effect keys, so the charge
            // defaults are resolved again for that party.
            SimpleDropdown(
                tr("Party", "પાર્ટી", l), partyChoices, partyState.value,
                PartyPicked(partyState),
                PartyNameSelector
            )
            // A new date writes billDate and reruns the default merge for that day.
            DateField(billDate.value, tr("Date", "તારીખ", l), DaySetter(billDate))
            if (isPurchase) {
                // Vehicle and driver fields appear only on purchases. On a sale they keep their
                // empty start values when saved.
                AppTextField(vehicleNo.value, VehicleSetter(vehicleNo), tr("Vehicle number", "વાહન નંબર", l))
                AppTextField(driverName.value, DriverSetter(driverName), tr("Driver name", "ડ્રાઈવર", l))
            }
            // The godown dropdown appears only when active godowns exist. Otherwise godownId stays
            // null. The current choice is found by id, so a godown that is no longer active shows
            // as unselected.
            if (godowns.isNotEmpty()) {
                SimpleDropdown(
                    tr("Godown", "ગોડાઉન", l), godowns,
                    godowns.firstOrNull { it.id == godownId.value },
                    GodownIdSetter(godownId),
                    GodownNameSelector
                )
            }

            SectionCard(tr("Items", "વસ્તુઓ", l)) {
                // BillLinesSection edits the snapshot list in place, which recomposes this
                // scaffold and recomputes goods, itemsKey and the breakdown.
                BillLinesSection(lines, l, isPurchase, items)
            }

            if (defaultsLoaded) {
                // Edits in the selector replace draftsState and flow straight into the charges and
                // result computed above.
                ChargeSelector(drafts, onChange = BillDraftsUpdate(draftsState))
            }

            BreakdownCard(result, mode.value, isPurchase)
            // The GST preview gets the raw lines and the selected party, not the parsed goods.
            GstPreview(isPurchase, partyState.value, lines, result)

            AppTextField(notes.value, NotesChanged(notes), tr("Notes", "નોંધ", l))

            // Attachments need a bill id, so they appear only after a save has set savedId.
            savedId.value?.let { id ->
                AttachmentSection(if (isPurchase) "PURCHASE" else "SALE", id)
            }

            // The saving flag is cleared in invokeOnCompletion, so it resets whether the coroutine
            // finishes, returns early after a message or throws. The button can be tapped again
            // after a missing-party or missing-item message.
            Button(
                onClick = {
                    if (saving.value) return@Button
                    saving.value = true
                    scope.launch {
                        // With no party chosen, the click only shows a message.
                        val p = partyState.value ?: return@launch showSelectPartyMessage(snack, l)
                        // Lines are parsed again at click time with the same rules as the
                        // preview; weights that fail to parse become 0. Charges come from the
                        // selection in the last composition.
                        val draftLines = lines.mapNotNull { ln ->
                            val qty = Money.parseQty(ln.qty) ?: return@mapNotNull null
                            val rate = Money.rupeesToPaise(ln.rate) ?: return@mapNotNull null
                            val itemId = ln.item?.id ?: return@mapNotNull null
                            if (qty <= 0L) null else BillLineDraft(
                                itemId, qty, rate, ln.grade, Money.parseQty(ln.gross) ?: 0L,
                                Money.parseQty(ln.tare) ?: 0L, Money.parseQty(ln.net) ?: 0L
                            )
                        }
                        // When every line fails parsing or has a zero qty, nothing is saved and
                        // only a message is shown.
                        if (draftLines.isEmpty()) return@launch showAddItemMessage(snack, l)
                        // A saved id disables the Save button below and reveals attachments, so
                        // each screen instance saves at most one bill.
                        saveBillAndNotify(
                            snack, l, isPurchase, feats, p, draftLines, charges, billDate, mode, notes,
                            vehicleNo, driverName, godownId, adat, savedId
                        )
                    }.invokeOnCompletion { saving.value = false }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = savedId.value == null && !saving.value
            ) { SaveBillLabel(l) }
        }
    }
}

// Shows one saved purchase or sale bill with its lines, totals, print and cancel actions.
@Composable
internal fun BillViewScaffold(controller: NavHostController, id: Long, isPurchase: Boolean) {
    val lang = LocalLang.current
    val features = MandiApp.instance.features
    val repo = MandiApp.instance.repository
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val host = remember { SnackbarHostState() }
    // The dialog flag and reason are kept as State objects so the handler helpers can read and
    // write them. The delegates are used for reading in the UI.
    val cancelOpenState = remember { mutableStateOf(false) }
    var cancelOpen by cancelOpenState
    val reasonState = remember { mutableStateOf("") }
    var reason by reasonState

    // Both branches share one layout but observe different sources: purchase bills with purchase
    // rows, or sale bills with sale rows.
    if (isPurchase) {
        val bills by features.purchaseBills.observeAll().collectAsState(initial = emptyList())
        // The bill is looked up by id in the full list. It is null both before the first emission
        // and when the id is absent, so "Not found" can flash briefly while loading.
        val bill = bills.firstOrNull { it.id == id }
        val lines by repo.purchases.observeAll().collectAsState(initial = emptyList())
        val items by repo.items.observeActive().collectAsState(initial = emptyList())
        val parties by repo.parties.observeActive().collectAsState(initial = emptyList())

        Scaffold(
            topBar = { MandiTopBar(bill?.billNo ?: tr("Purchase", "ખરીદી", lang), controller, true) },
            snackbarHost = { SnackbarHost(host) },
        ) { pad ->
            if (bill == null) {
                Column(Modifier.padding(pad)) { EmptyHint("Not found") }
            } else {
                Column(
                    Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The supplier is searched only among active parties. If none matches, the
                    // header shows the date with a blank name.
                    val supplier = parties.firstOrNull { it.id == bill.supplierId }
                    Text(Dates.formatDmy(bill.dateEpochDay) + "  ·  " + (supplier?.name ?: ""), fontWeight = FontWeight.SemiBold)
                    if (bill.cancelled) Text(tr("CANCELLED", "રદ", lang), color = MaterialTheme.colorScheme.error)
                    // The vehicle line is shown only when a vehicle number was saved, with the
                    // driver name after it.
                    if (bill.vehicleNo.isNotBlank()) Text(tr("Vehicle", "વાહન", lang) + ": ${bill.vehicleNo} ${bill.driverName}")

                    // Every purchase row is observed, and only the rows whose billId matches this
                    // bill are shown.
                    lines.filter { it.billId == bill.id }.forEach { line ->
                        val item = items.firstOrNull { it.id == line.itemId }
                        // Each label reads item name (or "Item" when the item is not active), qty,
                        // "×" and rate, with the line's goods total as the amount.
                        MoneyLine((item?.name ?: "Item") + "  " + Money.qtyToString(line.qtyMilli) + " × " + Money.paiseToRupees(line.ratePaise), line.goodsTotalPaise)
                        if (line.cgstPaise + line.igstPaise + line.cessPaise != 0L) {
                            // The line's tax is shown as one sum of CGST, SGST, IGST and cess,
                            // next to the stored HSN code.
                            Text("  GST ${Money.paiseToRupees(line.cgstPaise + line.sgstPaise + line.igstPaise + line.cessPaise)}  HSN ${line.hsnCode}", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    MoneyLine(tr("Goods", "માલ", lang), bill.goodsTotalPaise)
                    MoneyLine(tr("Billed total", "બિલ કુલ", lang), bill.billedTotalPaise, true)
                    if (bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise != 0L) {
                        // The breakup is rebuilt from the stored bill totals: the second value is
                        // 0, the tax total is the sum of the four parts, and the grand total is
                        // the billed total. The last flag is true when taxable value is non-zero
                        // but CGST and IGST are both 0. Example: taxable 50,000 paise with only
                        // 500 cess gives true.
                        val breakup = GstEngine.TaxBreakup(
                            bill.taxableValuePaise, 0L, bill.cgstPaise, bill.sgstPaise, bill.igstPaise, bill.cessPaise,
                            bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise,
                            bill.billedTotalPaise, bill.isInterState, bill.taxableValuePaise != 0L && (bill.cgstPaise + bill.igstPaise) == 0L,
                        )
                        TaxBreakupCard(tr("GST breakup", "GST વિભાજન", lang), breakup)
                    }
                    // Attachments use the same "PURCHASE" key and bill id as the editor uses after
                    // a save.
                    AttachmentSection("PURCHASE", bill.id)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // PDF lines are built with billPdfLine from this bill's rows only, and the
                        // share action is given the coroutine scope, bill and supplier.
                        OutlinedButton(onClick = rememberSharePdfAction(scope, bill, supplier, lines.filter { it.billId == bill.id }.map { billPdfLine(items, it.itemId, it.qtyMilli, it.ratePaise, it.goodsTotalPaise) })) { SharePdfLabel(lang) }
                        // The cancel button is hidden once the bill is marked cancelled, so a
                        // cancelled bill cannot be cancelled again from here.
                        if (!bill.cancelled) {
                            OutlinedButton(onClick = openCancelDialog(cancelOpenState)) { CancelBillLabel(lang) }
                        }
                    }
                    Text(tr("A saved bill can be cancelled, not silently overwritten.", "સેવ થયેલું બિલ રદ થઈ શકે, છુપી રીતે બદલાય નહીં.", lang), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // The dialog needs both the flag and a found bill. If the bill disappears, the dialog is
        // not composed even while the flag stays true.
        if (cancelOpen && bill != null) {
            AlertDialog(
                onDismissRequest = closeCancelDialog(cancelOpenState),
                confirmButton = {
                    // On failure the dialog stays open and the exception message is shown. Only
                    // success closes the dialog.
                    TextButton(onClick = cancelBillAction(scope, host, lang, features, bill, reasonState, cancelOpenState)) {
                        CancelBillLabel(lang)
                    }
                },
                dismissButton = { TextButton(onClick = closeCancelDialog(cancelOpenState)) { Text(tr("Back", "પાછા", lang)) } },
                title = { Text(tr("Cancel this bill?", "આ બિલ રદ કરો?", lang)) },
                text = {
                    Column {
                        Text(tr("Stock will be reversed if the lot has not been sold.", "લોટ વેચાયો ન હોય તો સ્ટોક પાછો થશે.", lang))
                        AppTextField(reason, reasonChangedHandler(reasonState), tr("Reason", "કારણ", lang))
                    }
                },
            )
        }
    } else {
        val bills by features.saleBills.observeAll().collectAsState(initial = emptyList())
        val bill = bills.firstOrNull { it.id == id }
        // The sale branch observes sale rows and filters them by bill id, as the purchase branch
        // does.
        val lines by repo.sales.observeAll().collectAsState(initial = emptyList())
        val items by repo.items.observeActive().collectAsState(initial = emptyList())
        val parties by repo.parties.observeActive().collectAsState(initial = emptyList())

        Scaffold(
            topBar = { MandiTopBar(bill?.billNo ?: tr("Sale", "વેચાણ", lang), controller, true) },
            snackbarHost = { SnackbarHost(host) },
        ) { pad ->
            if (bill == null) {
                Column(Modifier.padding(pad)) { EmptyHint("Not found") }
            } else {
                Column(
                    Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The buyer is matched by customerId among active parties only, so an inactive
                    // customer shows a blank name.
                    val buyer = parties.firstOrNull { it.id == bill.customerId }
                    Text(Dates.formatDmy(bill.dateEpochDay) + "  ·  " + (buyer?.name ?: ""), fontWeight = FontWeight.SemiBold)
                    if (bill.cancelled) Text(tr("CANCELLED", "રદ", lang), color = MaterialTheme.colorScheme.error)

                    lines.filter { it.billId == bill.id }.forEach { line ->
                        val item = items.firstOrNull { it.id == line.itemId }
                        MoneyLine((item?.name ?: "Item") + "  " + Money.qtyToString(line.qtyMilli) + " × " + Money.paiseToRupees(line.ratePaise), line.goodsTotalPaise)
                    }
                    // The sale view shows only per-line goods totals and the billed total, with no
                    // separate goods or vehicle line.
                    MoneyLine(tr("Billed total", "બિલ કુલ", lang), bill.billedTotalPaise, true)
                    // Example: billed 1,00,000 paise with no GST, COGS 80,000 and cost charges
                    // 5,000 give 15,000 paise (₹150). The GST on the bill is taken off the billed
                    // total first.
                    val profit = bill.billedTotalPaise - (bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise) -
                        bill.cogsPaise - bill.costChargesPaise
                    MoneyLine(tr("Profit (before unlinked expenses)", "નફો", lang), profit)
                    if (bill.cgstPaise + bill.igstPaise + bill.cessPaise != 0L) {
                        // This breakup is built from the stored sale totals like the purchase one,
                        // but its last flag is always false.
                        val breakup = GstEngine.TaxBreakup(
                            bill.taxableValuePaise, 0L, bill.cgstPaise, bill.sgstPaise, bill.igstPaise, bill.cessPaise,
                            bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise,
                            bill.billedTotalPaise, bill.isInterState, false,
                        )
                        TaxBreakupCard(tr("GST breakup", "GST વિભાજન", lang), breakup)
                    }
                    AttachmentSection("SALE", bill.id)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Unlike the purchase share action, the sale export also receives the
                        // Android context.
                        OutlinedButton(onClick = ExportPdfLauncher(scope, context, bill, buyer, lines.filter { it.billId == bill.id }.map { billPdfLine(items, it.itemId, it.qtyMilli, it.ratePaise, it.goodsTotalPaise) })) { SharePdfLabel(lang) }
                        if (!bill.cancelled) {
                            OutlinedButton(onClick = SetCancelOpenTrue(cancelOpenState)) { CancelBillLabel(lang) }
                        }
                    }
                }
            }
        }
        // The sale dialog asks only for a reason and shows no note about stock reversal.
        if (cancelOpen && bill != null) {
            AlertDialog(
                onDismissRequest = DismissCancelDialog(cancelOpenState),
                confirmButton = {
                    TextButton(onClick = CancelBillLauncher(scope, host, lang, features, bill, reasonState, cancelOpenState)) {
                        CancelBillLabel(lang)
                    }
                },
                dismissButton = { TextButton(onClick = DismissCancelDialog(cancelOpenState)) { Text(tr("Back", "પાછા", lang)) } },
                title = { Text(tr("Cancel this bill?", "આ બિલ રદ કરો?", lang)) },
                text = { AppTextField(reason, SetReasonText(reasonState), tr("Reason", "કારણ", lang)) },
            )
        }
    }
}

/** A bill line as the shared PDF shows it: item, qty x rate, and the line's goods total. */
private fun billPdfLine(items: List<ItemEntity>, itemId: Long, qtyMilli: Long, ratePaise: Long, totalPaise: Long): String =
    (items.firstOrNull { it.id == itemId }?.name ?: "Item") + "  " + Money.qtyToString(qtyMilli) + " x " +
        Money.paiseToRupees(ratePaise) + "  " + Money.paiseToRupees(totalPaise)
