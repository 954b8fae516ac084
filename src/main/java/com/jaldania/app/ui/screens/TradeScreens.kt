/*
 * Provides the Compose screens that list and edit sales and purchases. Both edit screens hand off
 * to one shared form, which isPurchase switches between the two. The form reads active parties and
 * items as state. It fills its header and charge drafts from a stored record, or from charge types
 * resolved for the current date, item and party. On every recomposition it recalculates a
 * CalculationResult from the typed quantity, the rate and the selected charges. doSave validates
 * the form, runs the repository save in a coroutine and turns an "OVERSELL" failure into the
 * oversell dialog. reloadApplicableCharges merges newly resolved charge types with the user's
 * current drafts.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.CalculationResult
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.ChargeInput
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.components.ChargeDraft
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.BreakdownCard
import com.jaldania.app.ui.components.ChargeSelector
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.rateTextFor
import com.jaldania.app.util.Dates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* =========================================================================
 *  SALES
 * ========================================================================= */

@Composable
fun SaleListScreen(nav: NavHostController) {
    // The sale list collects three flows so each row can be drawn with its item and party. Each
    // flow starts as an empty list, so the empty hint shows on the first frame until sales emit.
    val repo = MandiApp.instance.repository
    val sales = repo.sales.observeAll().collectAsState(initial = emptyList())
    val items = repo.items.observeActive().collectAsState(initial = emptyList())
    val parties = repo.parties.observeActive().collectAsState(initial = emptyList())

    // Only the sales list chooses between the hint and the LazyColumn; the item and party states
    // go to the row content unchanged.
    Scaffold(
        topBar = { MandiTopBar("Sales", nav, showBack = true) },
        floatingActionButton = { FloatingActionButton(onClick = SaleListNewAction(nav)) { Icon(Icons.Filled.Add, "Add") } }
    ) { pad ->
        if (sales.value.isEmpty()) Column(Modifier.padding(pad)) { EmptyHint("No sales yet.") }
        else LazyColumn(Modifier.fillMaxSize().padding(pad), content = SaleListContent(sales, items, parties, nav))
    }
}

@Composable
fun SaleEditScreen(nav: NavHostController, idArg: String?) {
    // isPurchase = false makes the shared form offer customers, read and write the sale tables and
    // show the profit estimate.
    TradeEditForm(nav = nav, idArg = idArg, isPurchase = false)
}

/* =========================================================================
 *  PURCHASES
 * ========================================================================= */

@Composable
fun PurchaseListScreen(nav: NavHostController) {
    // Mirrors the sale list, with the purchases flow deciding between the hint and the list.
    val repo = MandiApp.instance.repository
    val purchases = repo.purchases.observeAll().collectAsState(initial = emptyList())
    val items = repo.items.observeActive().collectAsState(initial = emptyList())
    val parties = repo.parties.observeActive().collectAsState(initial = emptyList())

    Scaffold(
        topBar = { MandiTopBar("Purchases", nav, showBack = true) },
        floatingActionButton = { FloatingActionButton(onClick = PurchaseListNewAction(nav)) { Icon(Icons.Filled.Add, "Add") } }
    ) { pad ->
        if (purchases.value.isEmpty()) Column(Modifier.padding(pad)) { EmptyHint("No purchases yet.") }
        else LazyColumn(Modifier.fillMaxSize().padding(pad), content = PurchaseListItems(purchases, items, parties, nav))
    }
}

@Composable
fun PurchaseEditScreen(nav: NavHostController, idArg: String?) {
    // isPurchase = true makes the shared form offer suppliers, use the purchase tables and show no
    // profit estimate.
    TradeEditForm(nav = nav, idArg = idArg, isPurchase = true)
}

// -------------------------------------------------------------------------
//  Shared Sale/Purchase form.
// -------------------------------------------------------------------------

@Composable
private fun TradeEditForm(nav: NavHostController, idArg: String?, isPurchase: Boolean) {
    // scope belongs to this composition, so the reloads and saves launched in it are cancelled
    // when the screen leaves composition.
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    // editId is null both for a new record and for an idArg that is not a number, so a bad
    // argument opens a blank new form.
    val editId = idArg?.toLongOrNull()

    // Both lists start empty and fill when their flows emit, so the dropdowns and eligibleParties
    // can be empty for a moment.
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val items by repo.items.observeActive().collectAsState(initial = emptyList())

    // Header fields
    val dateState = remember { mutableStateOf(Dates.todayEpochDay()) }
    // Each header field keeps its MutableState object as well as a delegated var. The var is read
    // and written here, and the state object goes to the action helpers so they read or set the
    // live value later.
    var date by dateState
    val partyState = remember { mutableStateOf<PartyEntity?>(null) }
    var party by partyState
    val itemState = remember { mutableStateOf<ItemEntity?>(null) }
    var item by itemState
    val qtyTextState = remember { mutableStateOf("") }
    var qtyText by qtyTextState
    val rateTextState = remember { mutableStateOf("") }
    var rateText by rateTextState
    val notesState = remember { mutableStateOf("") }
    var notes by notesState
    // Starts at NONE until the load effect sets the app-wide mode or the edited record's own mode.
    val roundingState = remember { mutableStateOf(MoneyRounding.NONE) }
    var rounding by roundingState

    // Charges
    val draftsState = remember { mutableStateOf<List<ChargeDraft>>(emptyList()) }
    var drafts by draftsState
    // Stays false until drafts have been loaded or resolved once; the header-change effect does
    // nothing before then.
    var chargesLoaded by remember { mutableStateOf(false) }

    // Dialog state
    val oversellDialog = remember { mutableStateOf(false) }
    // Shared with doSave, which holds it true while a save runs so that repeated taps are ignored.
    val saving = remember { mutableStateOf(false) }
    var oversellQtyNeeded by remember { mutableStateOf(false) }

    // Cleared by the load effect. A stored record that cannot be found returns early and leaves it
    // true, so the header-change effect never reloads charges for it.
    var loading by remember { mutableStateOf(true) }
    val confirmDelete = remember { mutableStateOf(false) }
    var stockHint by remember { mutableStateOf("") }
    val profitHint = remember { mutableStateOf<Long?>(null) }
    // marginEstimate writes into profitHint, the same state object that ProfitHintSection
    // receives; null hides the profit card.
    var marginEstimate by profitHint

    // Eligible parties for this screen (supplier/customer), falling back to all parties
    val eligibleParties = parties.filter { if (isPurchase) it.isSupplier else it.isCustomer }.ifEmpty { parties }

    // -------- Load existing record or defaults --------
    LaunchedEffect(Unit) {
        // The app-wide rounding mode is the default; an edited record replaces it below with the
        // mode stored on that record.
        rounding = repo.roundingMode()
        // With no edit id the form skips loading and keeps today's date with empty fields.
        if (editId != null) {
            if (!isPurchase) {
                val s = repo.sales.get(editId) ?: return@LaunchedEffect
                date = s.dateEpochDay
                party = repo.parties.get(s.customerId)
                item = repo.items.get(s.itemId)
                // The stored quantity and paise rate become text again, and the live calculation
                // parses them back on each recomposition.
                qtyText = Money.qtyToString(s.qtyMilli)
                rateText = Money.paiseToRupees(s.ratePaise, false)
                notes = s.notes
                // A stored rounding name that is not a MoneyRounding entry falls back to NONE
                // instead of throwing.
                rounding = runCatching { MoneyRounding.valueOf(s.roundingMode) }.getOrDefault(MoneyRounding.NONE)
                // Every loaded charge line starts selected, so the first calculation uses the
                // record's saved charges until the user changes them.
                drafts = repo.sales.listCharges(s.id).map { sc ->
                    val basis = ChargeBasis.valueOf(sc.basis)
                    ChargeDraft(
                        chargeTypeId = sc.chargeTypeId,
                        name = sc.name,
                        basis = basis,
                        direction = ChargeDirection.valueOf(sc.direction),
                        rateText = rateTextFor(basis, sc.rateScaled),
                        applyGst = sc.applyGst,
                        gstRateText = Money.rateScaledToPercentString(sc.gstRateScaled),
                        includeInPartyBill = sc.includeInPartyBill,
                        includeInCost = sc.includeInCost,
                        isCustom = sc.isCustom,
                        selected = true
                    )
                }
                // Allows later date, item or party changes to trigger reloads, although the
                // header-change effect also requires editId to be null.
                chargesLoaded = true
            } else {
                // The purchase branch mirrors the sale one, taking the party from supplierId and
                // the lines from the purchase charge list.
                val p = repo.purchases.get(editId) ?: return@LaunchedEffect
                date = p.dateEpochDay
                party = repo.parties.get(p.supplierId)
                item = repo.items.get(p.itemId)
                qtyText = Money.qtyToString(p.qtyMilli)
                rateText = Money.paiseToRupees(p.ratePaise, false)
                notes = p.notes
                rounding = runCatching { MoneyRounding.valueOf(p.roundingMode) }.getOrDefault(MoneyRounding.NONE)
                drafts = repo.purchases.listCharges(p.id).map { pc ->
                    val basis = ChargeBasis.valueOf(pc.basis)
                    ChargeDraft(
                        chargeTypeId = pc.chargeTypeId,
                        name = pc.name,
                        basis = basis,
                        direction = ChargeDirection.valueOf(pc.direction),
                        rateText = rateTextFor(basis, pc.rateScaled),
                        applyGst = pc.applyGst,
                        gstRateText = Money.rateScaledToPercentString(pc.gstRateScaled),
                        includeInPartyBill = pc.includeInPartyBill,
                        includeInCost = pc.includeInCost,
                        isCustom = pc.isCustom,
                        selected = true
                    )
                }
                chargesLoaded = true
            }
        }
        // Cleared before the new-record reload, which runs asynchronously and delivers its drafts
        // through onResult.
        loading = false
        // For NEW records, auto-load applicable charge types.
        if (editId == null) {
            // For a new record drafts is still empty and no item or party is chosen, so this first
            // resolution depends only on today's date.
            reloadApplicableCharges(
                isPurchase, scope, drafts, repo, date, item?.id, party?.id,
                onResult = { newDrafts -> drafts = newDrafts; chargesLoaded = true }
            )
        }
    }

    // When the header (date/item/party) changes for a NEW record, refresh rates.
    LaunchedEffect(date, item?.id, party?.id, loading) {
        // Runs on any change of date, item or party once loading has finished and the first
        // charges are in. It never runs for an edited record, so header edits keep the record's
        // saved charges. The current drafts are passed in so that the merge keeps the user's
        // edits.
        if (!loading && editId == null && chargesLoaded) {
            reloadApplicableCharges(
                isPurchase, scope, drafts, repo, date, item?.id, party?.id,
                onResult = { newDrafts -> drafts = newDrafts; chargesLoaded = true }
            )
        }
    }

    // -------- Live calculation --------
    val qtyMilli = Money.parseQty(qtyText)
    // A null from either parser makes result null below, so text that cannot be parsed yields no
    // breakdown numbers rather than a partial calculation.
    val ratePaise = Money.rupeesToPaise(rateText)
    // Only ticked drafts reach the calculator. A draft whose toInputOrNull gives null is left out
    // instead of failing the whole calculation.
    val selectedInputs = drafts.filter { it.selected }.mapNotNull { it.toInputOrNull() }

    // Expenses linked to this record (constant during editing, but refresh when editId changes)
    var linkedExpenses by remember { mutableStateOf(0L) }
    // Linked expenses are summed once for each record; a new record keeps 0.
    LaunchedEffect(editId, isPurchase) {
        if (editId == null) return@LaunchedEffect
        val list = if (isPurchase) repo.expenses.listForPurchase(editId) else repo.expenses.listForSale(editId)
        linkedExpenses = list.sumOf { it.amountPaise }
    }

    // Quantity must be positive, but a rate of zero still calculates. An empty quantity or a
    // quantity of 0 gives a null result.
    val result: CalculationResult? =
        if (qtyMilli == null || ratePaise == null || qtyMilli <= 0L) null
        else ChargeCalculator.calculate(qtyMilli, ratePaise, selectedInputs, rounding, linkedExpenses)

    // -------- Stock hint (sales) & estimated margin --------
    val stockItem = item
    // Keyed on the result too, so the estimate follows the quantity, rate and charges.
    LaunchedEffect(stockItem?.id, qtyMilli, editId, isPurchase, result) {
        // With no item selected the effect returns early, so the previous stock hint and estimate
        // stay as they were.
        val it = item ?: return@LaunchedEffect
        // The record being edited is passed as excluded, so the position is worked out as if that
        // record did not exist.
        val pos = repo.stockFor(it,
            excludingSaleId = if (!isPurchase) editId else null,
            excludingPurchaseId = if (isPurchase) editId else null)
        stockHint = "In stock: ${Money.qtyToString(pos.qtyMilli)} ${it.unit}  ·  avg ${Money.paiseToRupees(pos.avgCostPaise)}"
        if (!isPurchase && result != null) {
            // Cost of goods is the quantity times the average cost, scaled back by QTY_SCALE with
            // roundDiv; a null quantity counts as zero.
            val cogs = Money.roundDiv((qtyMilli ?: 0L) * pos.avgCostPaise, Money.QTY_SCALE)
            // Direct costs are lines counted in cost but not on the party bill; their signed
            // totals are subtracted.
            val directCosts = result.lines.filter { it.includeInCost && !it.includeInPartyBill }.sumOf { it.signedTotalPaise }
            // Example: billed 12000 paise, cost of goods 10000, direct costs 500 and linked
            // expenses 300 give an estimate of 1200 paise.
            marginEstimate = result.billedTotalPaise - cogs - directCosts - linkedExpenses
        } else marginEstimate = null
    }

    // -------- Render --------
    Scaffold(
        topBar = { MandiTopBar(if (isPurchase) "Purchase" else "Sale", nav = nav, showBack = true) },
        snackbarHost = { SnackbarHost(snack) }
    ) { pad ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(pad)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Handlers get the MutableState itself and write into the same state this form reads.
            DateField(value = date, onChange = DateChangedAction(dateState))

            // The options are eligibleParties, which falls back to all active parties when none
            // carries the supplier or customer flag needed here.
            SimpleDropdown(
                label = if (isPurchase) "Supplier" else "Customer",
                options = eligibleParties,
                selected = party,
                onSelected = PartySelectHandler(partyState),
                labelOf = { it.name },
                placeholder = if (isPurchase) "Select supplier" else "Select customer"
            )
            // Because of that fallback, this link appears only when there are no active parties at
            // all.
            if (eligibleParties.isEmpty()) {
                TextButton(onClick = { nav.navigate("parties") }) { Text("Create a party first") }
            }
            // Choosing an item re-keys the stock effect and, for a new record, the charge reload.
            SimpleDropdown(
                label = "Item",
                options = items,
                selected = item,
                onSelected = ItemSelectHandler(itemState),
                labelOf = { it.name },
                placeholder = "Select item"
            )
            // Offers a way to the item screen when no active item exists.
            if (items.isEmpty()) {
                TextButton(onClick = { nav.navigate("items") }) { Text("Create an item first") }
            }

            AppTextField(
                value = qtyText, onValueChange = QtyTextHandler(qtyTextState), label = "Quantity",
                keyboardType = KeyboardType.Decimal
            )
            AppTextField(
                value = rateText, onValueChange = RateTextHandler(rateTextState),
                label = "Rate per unit (₹)",
                keyboardType = KeyboardType.Decimal
            )
            // Stays empty until the stock effect has run with an item selected.
            if (stockHint.isNotEmpty()) {
                Text(stockHint, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }

            // Changing the rounding mode only changes the calculation; it does not reload charges.
            SimpleDropdown(
                label = "Rounding",
                options = MoneyRounding.entries.toList(),
                selected = rounding,
                onSelected = RoundingChangedAction(roundingState),
                labelOf = RoundingLabel
            )

            // ChargeSelector replaces the whole drafts list, and the next recomposition
            // recalculates the result from it.
            ChargeSelector(drafts = drafts, onChange = DraftsChangedAction(draftsState))

            // A null result is passed on as is when the quantity or rate is missing or invalid.
            BreakdownCard(result = result, rounding = rounding, isPurchase = isPurchase)

            // Estimated profit hint for sales
            if (!isPurchase && marginEstimate != null) {
                // ProfitHintSection returns content that runs in the card's scope and reads the
                // profitHint state written by the stock effect.
                SectionCard(title = "Estimated profit") { ProfitHintSection(profitHint)(this) }
            }

            AppTextField(value = notes, onValueChange = NotesChangeHandler(notesState), label = "Notes", singleLine = false)

            // The parsed quantity and rate are passed as values from this recomposition, while the
            // header fields go as state objects that doSave reads when it runs.
            Button(
                onClick = SaveAction(
                    qtyMilli, ratePaise, scope, partyState, itemState, snack, isPurchase, repo, editId,
                    selectedInputs, nav, dateState, roundingState, notesState, oversellDialog, saving
                ),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save") }

            // Delete is offered only for a stored record.
            if (editId != null) {
                TextButton(onClick = ConfirmDeleteOpen(confirmDelete), modifier = Modifier.fillMaxWidth()) {
                    Text("Delete", color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }

    // ---- Dialogs ----
    if (oversellDialog.value) {
        // Opened when a save fails with "OVERSELL"; both Cancel and dismissing only close it.
        AlertDialog(
            onDismissRequest = DismissOversellDialog(oversellDialog),
            confirmButton = {
                TextButton(onClick = ConfirmOversellSave(
                    oversellDialog, qtyMilli, ratePaise, scope, partyState, itemState, snack, isPurchase, repo,
                    editId, selectedInputs, nav, dateState, roundingState, notesState
                )) { Text("Save anyway") }
            },
            dismissButton = { TextButton(onClick = DismissOversellDialog(oversellDialog)) { Text("Cancel") } },
            title = { Text("Not enough stock") },
            text = { Text("This sale is more than the available stock ($stockHint). You can still save it if this is intentional; it will be marked as oversold.") }
        )
    }
    // The delete confirmation; Cancel and dismissing just clear confirmDelete.
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = DismissDeleteAction(confirmDelete),
            confirmButton = {
                TextButton(onClick = ConfirmDeleteAction(scope, confirmDelete, isPurchase, repo, editId, nav)) {
                    Text("Delete", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = DismissDeleteAction(confirmDelete)) { Text("Cancel") } },
            title = { Text("Delete record?") },
            text = { Text("Stock will be recalculated after deletion.") }
        )
    }
}

/** Validates the form and saves the record; an "OVERSELL" failure opens the oversell dialog. */
internal fun doSave(
    qty: Long?, rate: Long?, scope: CoroutineScope,
    party: MutableState<PartyEntity?>, item: MutableState<ItemEntity?>, snack: SnackbarHostState,
    isPurchase: Boolean, repo: MandiRepository, existingId: Long?, selectedInputs: List<ChargeInput>,
    nav: NavHostController, date: MutableState<Long>, rounding: MutableState<MoneyRounding>,
    notes: MutableState<String>, oversellDialog: MutableState<Boolean>, allowOversell: Boolean,
    saving: MutableState<Boolean>? = null,
) {
    // A second tap while a save is running is ignored, so it can't save the record twice.
    if (saving?.value == true) return
    // Validate basics
    val qOk = qty != null && qty > 0
    // A rate of zero is accepted, but a zero or negative quantity is not; quantity 0 with rate 500
    // shows the snackbar.
    val rOk = rate != null && rate >= 0
    val pty = party.value
    val itm = item.value
    // When a check fails nothing is saved and saving stays unset, so the user can correct the
    // fields and tap again.
    if (!qOk || !rOk || pty == null || itm == null) {
        scope.launch { snack.showSnackbar("Please fill date, party, item, quantity and rate.") }
        return
    }
    // Set before launching, so a tap that arrives before the coroutine starts is already ignored;
    // callers that pass no saving state get no such guard.
    saving?.value = true
    scope.launch {
        try {
            // allowOversell is passed only to saveSale; savePurchase is called the same way
            // whatever value it has.
            if (isPurchase) {
                repo.savePurchase(
                    existingId = existingId, dateEpochDay = date.value,
                    supplierId = pty.id, itemId = itm.id,
                    qtyMilli = qty!!, ratePaise = rate!!,
                    charges = selectedInputs, rounding = rounding.value,
                    notes = notes.value
                )
            } else {
                repo.saveSale(
                    existingId = existingId, dateEpochDay = date.value,
                    customerId = pty.id, itemId = itm.id,
                    qtyMilli = qty!!, ratePaise = rate!!,
                    charges = selectedInputs, rounding = rounding.value,
                    notes = notes.value, allowOversell = allowOversell
                )
            }
            // The form is left only after the repository call returns without throwing.
            nav.popBackStack()
        } catch (e: Exception) {
            // A sale refused for stock is recognised only by the exact message "OVERSELL".
            // Choosing "Save anyway" runs ConfirmOversellSave, which passes allowOversell.
            when (e.message) {
                "OVERSELL" -> oversellDialog.value = true
                else -> snack.showSnackbar(e.message ?: "Could not save")
            }
        } finally {
            // Cleared after success, failure or cancellation, so Save works again once the dialog
            // or snackbar is shown.
            saving?.value = false
        }
    }
}

/** Resolves the applicable charge types for the current header and hands the result to [onResult],
 *  keeping user edits on charges that still apply and appending the custom lines. */
private fun reloadApplicableCharges(
    isPurchase: Boolean,
    scope: kotlinx.coroutines.CoroutineScope,
    currentDrafts: List<ChargeDraft>,
    repo: com.jaldania.app.data.MandiRepository,
    date: Long,
    itemId: Long?,
    partyId: Long?,
    onResult: (List<ChargeDraft>) -> Unit
) {
    // Chooses which set of charge types the repository resolves.
    val appliesTo = if (isPurchase) ChargeAppliesTo.PURCHASE else ChargeAppliesTo.SALE
    // The merge runs after the suspending resolve, in the caller's scope, and onResult then
    // replaces the drafts as a whole.
    scope.launch {
        // Each resolved entry pairs a charge type with its rate data for this date, item and
        // party.
        val resolved = repo.resolveChargeInputs(appliesTo, date, itemId, partyId)
        // Preserve manual custom lines and existing user edits on charge drafts
            // whose charge type still applies.
            val customDrafts = currentDrafts.filter { it.isCustom }
            // Keyed by chargeTypeId, so if two drafts share an id, the later one wins.
            val byTypeId = currentDrafts.associateBy { it.chargeTypeId }
            // A resolved charge type keeps any existing draft's GST and bill/cost flags and a rate
            // the user typed; an untyped rate follows the resolution for the current header.
            // Drafts whose type no longer resolves are dropped unless they are custom.
            val merged = resolved.map { (ct, rate) ->
                val existing = byTypeId[ct.id]
                // Selection is kept only while the draft's fromOverride matches the new rate's.
                // Otherwise, and for a new type, the line starts selected only when its rate is
                // non-zero and its name contains "Commission 1". Example: an existing draft with
                // rateTyped false takes the newly resolved rate, while a typed rate is kept.
                ChargeDraft(
                    chargeTypeId = ct.id,
                    name = ct.name,
                    basis = ChargeBasis.valueOf(ct.basis),
                    direction = ChargeDirection.valueOf(ct.direction),
                    rateText = existing?.rateText?.takeIf { existing.rateTyped } ?: rateTextFor(ChargeBasis.valueOf(ct.basis), rate.rateScaled),
                    rateTyped = existing?.rateTyped ?: false,
                    applyGst = existing?.applyGst ?: ct.gstEnabled,
                    gstRateText = existing?.gstRateText ?: Money.rateScaledToPercentString(rate.gstRateScaled),
                    includeInPartyBill = existing?.includeInPartyBill ?: ct.includeInPartyBill,
                    includeInCost = existing?.includeInCost ?: ct.includeInCost,
                    isCustom = false,
                    selected = existing?.takeIf { it.fromOverride == rate.fromOverride }?.selected ?: (rate.rateScaled != 0L && ct.name.contains("Commission 1")),
                    fromOverride = rate.fromOverride
                )
            }
            // Custom lines follow the resolved ones in their old order, and non-custom drafts
            // whose type no longer resolves are dropped.
            onResult(merged + customDrafts)
    }
}
