/*
 * Screens for stock lots, a single lot, empty-bag (bardan) entries and daily mandi rates. Lists
 * that come from observed flows stay current by themselves. The lot list, valuation method, single
 * lot and bag total are instead read inside LaunchedEffect blocks. Writes run in a coroutine scope
 * tied to the screen, and the bardan and rate forms clear their input only after the insert
 * returns.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.MandiRateEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.ValuationMethod
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.StatLine
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

/** Stock lots with age and value under the chosen valuation method; a row opens the lot. */
@Composable
fun LotsScreen(nav: NavHostController) {
    val lang = LocalLang.current
    val features = MandiApp.instance.features
    // AVERAGE_COST is shown only until the stored method loads.
    val valuation = remember { mutableStateOf(ValuationMethod.AVERAGE_COST) }
    val rows = remember { mutableStateOf<List<FeatureRepository.LotRow>>(emptyList()) }
    // Keyed on Unit, so the method and rows load once each time this screen enters composition and
    // are not refreshed while it stays shown.
    LaunchedEffect(Unit) {
        valuation.value = features.valuationMethod()
        rows.value = features.lotRows()
    }
    Scaffold(topBar = { MandiTopBar("Lots", nav, showBack = true) }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad), content = LotsListContent(lang, valuation, rows, nav))
    }
}

/** One lot: its code and barcode, wastage and transfer to another godown. */
@Composable
fun LotDetailScreen(nav: NavHostController, id: Long) {
    val lang = LocalLang.current
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    // null stands both for "not loaded yet" and for "no lot with this id", so the not-found hint
    // also shows briefly while the lot is loading.
    val lotState = remember { mutableStateOf<StockLotEntity?>(null) }
    val godowns = features.godowns.observeActive().collectAsState(initial = emptyList())
    val toGodown = remember { mutableStateOf<GodownEntity?>(null) }
    val tQty = remember { mutableStateOf("") }
    val waste = remember { mutableStateOf("") }
    val reason = remember { mutableStateOf("") }
    // Reloads only when the id changes.
    LaunchedEffect(id) { lotState.value = features.lots.get(id) }

    Scaffold(topBar = { MandiTopBar("Lot", nav, showBack = true) }, snackbarHost = { SnackbarHost(snack) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val lot = lotState.value
            if (lot == null) {
                EmptyHint("Lot not found.")
            } else {
                SectionCard("Lot ${lot.lotCode}") {
                    StatLine("Barcode", lot.barcode)
                    StatLine("On hand", Money.qtyToString(lot.remainingQtyMilli))
                    // The godown name comes from the active godowns. A lot whose godown is not
                    // active, or a lot shown before the list arrives, shows "—".
                    StatLine("Godown", godowns.value.firstOrNull { it.id == lot.godownId }?.let(GodownName) ?: "—")
                    StatLine("Landed cost per unit", Money.paiseToRupees(lot.landedPerUnitPaise))
                }
                SectionCard("Wastage") {
                    // The wastage and the transfer sections both receive the lot id, lotState, the
                    // snackbar host and the scope along with their own inputs.
                    LotWastageSection(lot, lang, features, scope, snack, id, lotState, waste, reason)
                }
                SectionCard("Transfer to another godown") {
                    LotDetailFields(lang, godowns, lot, toGodown, tQty, scope, features, id, snack, lotState)
                }
            }
        }
    }
}

/** Empty bags in and out, and the bags on hand. */
@Composable
fun BardanScreen(nav: NavHostController) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val entries by features.bardan.observeAll().collectAsState(initial = emptyList())
    // The total is fetched from the repository rather than summed here. The LaunchedEffect keyed
    // on entries fetches it again every time the observed list changes, so a saved entry updates
    // the count.
    var onHand by remember { mutableStateOf(0L) }
    // Kind is one of the two literal strings "IN" or "OUT" offered by the dropdown below.
    val kind = remember { mutableStateOf("IN") }
    val qty = remember { mutableStateOf("") }
    LaunchedEffect(entries) { onHand = features.bardanOnHand() }

    Scaffold(topBar = { MandiTopBar("Bardan (empty bags)", nav, showBack = true) }) { pad ->
        LazyColumn(
            Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                SectionCard {
                    StatLine("Bags on hand", Money.qtyToString(onHand))
                    SimpleDropdown("Kind", listOf("IN", "OUT"), kind.value, BardanKindSetter(kind), BardanIdentity)
                    AppTextField(qty.value, BardanQtySetter(qty), "Bags", keyboardType = KeyboardType.Decimal)
                    // If the quantity does not parse, nothing is saved and the typed text stays in
                    // the field for correction.
                    Button(onClick = {
                        val q = Money.parseQty(qty.value) ?: return@Button
                        scope.launch {
                            InsertBardanEntry(features, q, kind)()
                            // Cleared only after the insert finishes.
                            qty.value = ""
                        }
                    }, Modifier.fillMaxWidth()) { Text("Save entry") }
                }
            }
            // The hint goes under the form card, which is always the first item.
            if (entries.isEmpty()) item { EmptyHint("No bardan entries yet.") }
            items(entries, key = { it.id }) { e ->
                ListItem(
                    headlineContent = { Text("${e.kind} ${Money.qtyToString(e.qtyMilli)}") },
                    supportingContent = { Text(Dates.formatDmy(e.dateEpochDay)) }
                )
            }
        }
    }
}

/** The day's mandi rate per item, and the rates saved so far. */
@Composable
fun MandiRatesScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val features = MandiApp.instance.features
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    val rates by features.mandiRates.observeAll().collectAsState(initial = emptyList())

    Scaffold(topBar = { MandiTopBar("Mandi rates", nav, showBack = true) }) { pad ->
        LazyColumn(
            Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The form is built only when at least one active item exists, because MandiRateForm
            // starts from items.first(), which throws on an empty list.
            item { if (items.isEmpty()) EmptyHint("Add an item first.") else MandiRateForm(items) }
            // A rate whose item is no longer among the active items shows the fallback "Item".
            items(rates, key = { it.id }) { r ->
                ListItem(
                    headlineContent = { Text(items.firstOrNull { it.id == r.itemId }?.let(MandiRatesItemName) ?: "Item") },
                    supportingContent = { Text(Dates.formatDmy(r.dateEpochDay)) },
                    trailingContent = { Text(Money.paiseToRupees(r.ratePaise)) }
                )
            }
        }
    }
}

@Composable
private fun MandiRateForm(items: List<ItemEntity>) {
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    // Remembered once: the first item is the starting choice, and later changes to the items list
    // do not reset it.
    val item = remember { mutableStateOf(items.first()) }
    val rate = remember { mutableStateOf("") }
    var day by remember { mutableStateOf(Dates.todayEpochDay()) }
    SectionCard("Rate") {
        SimpleDropdown("Item", items, item.value, MandiRatesItemSelected(item), MandiRatesItemName)
        DateField(day, "Date") { day = it }
        AppTextField(rate.value, MandiRatesRateChanged(rate), "Rate (₹ per unit)", keyboardType = KeyboardType.Decimal)
        // A null result from rupeesToPaise skips the save and keeps the typed text.
        Button(onClick = {
            val paise = Money.rupeesToPaise(rate.value) ?: return@Button
            scope.launch {
                features.mandiRates.insert(MandiRateEntity(itemId = item.value.id, dateEpochDay = day, ratePaise = paise))
                // Only the rate is cleared; the item and date stay, so several rates for one day
                // can be entered in a row.
                rate.value = ""
            }
        }, Modifier.fillMaxWidth()) { Text("Save rate") }
    }
}
