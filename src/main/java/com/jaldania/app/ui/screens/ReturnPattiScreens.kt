/*
 * Two entry forms. ReturnsScreen records a return against a stock lot. The user chooses a
 * direction, a party, an item and one of that item's lots, and enters a quantity, an amount, a
 * bill number and whether to restock. On save it checks the required inputs and hands the values
 * and several state holders to saveReturn. PattiScreen collects a farmer, a gross amount and
 * deductions, and offers to adjust open advances. Its button action is a PattiSaveClick built from
 * those state holders, and the saved slips are listed below the form from an observed flow.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.StockLotEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import kotlinx.coroutines.launch

/** A customer or supplier return against a lot, with restock, saved through recordReturn. */
@Composable
fun ReturnsScreen(nav: NavHostController) {
    // The current language is passed to saveReturn.
    val lang = LocalLang.current
    val repo = MandiApp.instance.repository
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    // Party, item and quantity are plain delegated vars and are passed by value on save. The
    // fields below are MutableState holders, so helpers can read and write them directly.
    var party by remember { mutableStateOf<PartyEntity?>(null) }
    var item by remember { mutableStateOf<ItemEntity?>(null) }
    var lots by remember { mutableStateOf<List<StockLotEntity>>(emptyList()) }
    var qty by remember { mutableStateOf("") }
    // The amount, kind, lot, restock, bill and savedId holders are passed whole to saveReturn, so
    // it sees their current values and can change them.
    val amount = remember { mutableStateOf("") }
    val kind = remember { mutableStateOf("CUSTOMER") }
    val lot = remember { mutableStateOf<StockLotEntity?>(null) }
    val restock = remember { mutableStateOf(true) }
    val bill = remember { mutableStateOf("") }
    // savedId is a key of the lot-loading effect below, so any change to it reloads the lots.
    val savedId = remember { mutableStateOf(0L) }
    // Reloaded after each save too, so the chosen lot shows its quantity after the return.
    LaunchedEffect(item, savedId.value) {
        // With no item chosen, the lot list is empty.
        lots = item?.let { features.lots.listForItem(it.id) } ?: emptyList()
        // The chosen lot is matched by id against the reloaded list, so it is replaced by the
        // fresh row with its updated quantity. If the id is not found, for example after switching
        // to another item, the selection is cleared.
        lot.value = lots.firstOrNull { it.id == lot.value?.id }
    }

    Scaffold(topBar = { MandiTopBar("Returns", nav, showBack = true) }, snackbarHost = { SnackbarHost(snack) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The stored values stay "CUSTOMER" and "SUPPLIER", and only the label shown to the
            // user is translated into words.
            SimpleDropdown("Return", listOf("CUSTOMER", "SUPPLIER"), kind.value, rememberReturnKindSetter(kind),
                { if (it == "CUSTOMER") "From a customer" else "To a supplier" })
            SimpleDropdown("Party", parties, party, { party = it }, { it.name })
            SimpleDropdown("Item", items, item, { item = it }, { it.name })
            // This list stays empty until an item is chosen. Each option shows its lot code and
            // remaining quantity.
            SimpleDropdown("Lot", lots, lot.value, { lot.value = it },
                { "${it.lotCode} · ${Money.qtyToString(it.remainingQtyMilli)} on hand" })
            // The quantity is kept as raw text and parsed only when the button is pressed.
            AppTextField(qty, { qty = it }, "Quantity", keyboardType = KeyboardType.Decimal)
            AppTextField(amount.value, rememberReturnAmountSetter(amount), "Amount (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(bill.value, rememberReturnBillSetter(bill), "Bill / credit note no.")
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Restock starts checked.
                Checkbox(restock.value, rememberReturnRestockSetter(restock))
                Text("Put the goods back into stock")
            }
            // Saving needs a party, an item, a quantity Money.parseQty accepts and an amount
            // rupeesToPaise accepts. If any of these is missing, the tap does nothing and shows no
            // message. A lot is not required here, so lot.value may be null when it is passed on.
            Button(onClick = {
                val p = party ?: return@Button
                val i = item ?: return@Button
                val q = Money.parseQty(qty) ?: return@Button
                val a = Money.rupeesToPaise(amount.value) ?: return@Button
                scope.launch { saveReturn(snack, lang, features, p, i, q, a, kind, lot, restock, bill, savedId) }
            }, Modifier.fillMaxWidth()) { Text("Save return") }
        }
    }
}

/** Farmer settlement: gross less deductions and open advances, saved and shared as a PDF. */
@Composable
fun PattiScreen(nav: NavHostController) {
    val lang = LocalLang.current
    val context = LocalContext.current
    val repo = MandiApp.instance.repository
    val features = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val slips by features.patti.observeAll().collectAsState(initial = emptyList())
    // The farmer and the amount fields are MutableState holders so that PattiSaveClick can read
    // their values at click time.
    val farmer = remember { mutableStateOf<PartyEntity?>(null) }
    val gross = remember { mutableStateOf("") }
    val comm = remember { mutableStateOf("") }
    val hamali = remember { mutableStateOf("") }
    val other = remember { mutableStateOf("") }
    // Adjusting open advances starts off.
    val adjust = remember { mutableStateOf(false) }

    Scaffold(topBar = { MandiTopBar("Farmer patti", nav, showBack = true) }) { pad ->
        LazyColumn(
            Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                SectionCard {
                    // Only active parties flagged isFarmer are offered.
                    SimpleDropdown("Farmer", parties.filter { it.isFarmer }, farmer.value, { farmer.value = it }, PartyNameGetter)
                    AppTextField(gross.value, { gross.value = it }, "Gross (₹)", keyboardType = KeyboardType.Decimal)
                    AppTextField(comm.value, { comm.value = it }, "Commission (₹)", keyboardType = KeyboardType.Decimal)
                    AppTextField(hamali.value, { hamali.value = it }, "Hamali (₹)", keyboardType = KeyboardType.Decimal)
                    AppTextField(other.value, { other.value = it }, "Other deductions (₹)", keyboardType = KeyboardType.Decimal)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(adjust.value, { adjust.value = it })
                        Text("Adjust open advances")
                    }
                    // PattiSaveClick receives the state holders themselves, not their values, so a
                    // click uses whatever the fields contain at that moment.
                    Button(
                        onClick = PattiSaveClick(scope, farmer, gross, comm, lang, hamali, other, features, context, adjust),
                        modifier = Modifier.fillMaxWidth()
                    ) { PattiSaveLabel(lang) }
                }
            }
            // Each slip's farmer name is looked up among the active parties. A farmer that is not
            // in that list shows an empty name after the slip number.
            items(slips, key = { it.id }) { s ->
                ListItem(
                    headlineContent = { Text("${s.slipNo} · ${parties.firstOrNull { it.id == s.farmerId }?.let(PartyNameGetter) ?: ""}") },
                    supportingContent = {
                        Text("Gross ${Money.paiseToRupees(s.grossPaise)} · Deductions ${Money.paiseToRupees(s.deductionsPaise)}" +
                            " · Advances ${Money.paiseToRupees(s.advancesAdjustedPaise)}")
                    },
                    trailingContent = { Text(Money.paiseToRupees(s.netPayablePaise)) }
                )
            }
        }
    }
}
