/*
 * Lists charge types and edits one charge type together with its special rates. ChargeListScreen
 * observes every charge type and hands that live state to ChargeListContent; the add button runs
 * NewChargeAction. ChargeEditScreen keeps each form field in its own remembered state and fills
 * those states once from the stored type when the id resolves. After that it keeps collecting the
 * type's rate rules. The save, delete and add-rule actions receive the states and the repository
 * and run in the screen's coroutine scope. Special rates can only be added once the charge exists.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ChargeRateEntity
import com.jaldania.app.data.model.ChargeTypeEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.rateTextFor
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

/** Charge types and their special rates per item, party and date range. */

@Composable
internal fun ChargeListHeader() {
    Text(
        "Charges added to purchase and sale bills. Tap one to change its default rate or add special rates.",
        Modifier.padding(16.dp),
        style = MaterialTheme.typography.bodySmall
    )
}

/** A label with a switch at the end of the row. */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label all the width the switch does not need, so the switch stays
        // at the right edge even when the label is long.
        Text(label, Modifier.weight(1f))
        Switch(checked, onChange)
    }
}

@Composable
fun ChargeListScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    // Kept as State rather than delegated with by, so ChargeListContent receives the holder and
    // reads the current list itself.
    val types = repo.chargeTypes.observeAll().collectAsState(initial = emptyList())
    Scaffold(topBar = { MandiTopBar("Charge types", nav, showBack = true) }, floatingActionButton = {
        FloatingActionButton(onClick = NewChargeAction(nav)) { Icon(Icons.Default.Add, contentDescription = "Add charge") }
    }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad), content = ChargeListContent(types, nav))
    }
}

@Composable
fun ChargeEditScreen(nav: NavHostController, idArg: String?) {
    val repo = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    // A missing or non-numeric id gives null, which means a new charge. The title then reads "New
    // charge", nothing is loaded, and delete and special rates stay hidden.
    val existingId = idArg?.toLongOrNull()
    val name = remember { mutableStateOf("") }
    // Defaults for a new charge: FIXED basis, ADD direction, applies to BOTH, empty rate, GST off
    // with 18 ready in the rate field, shown on the bill, added to cost, and active.
    val basis = remember { mutableStateOf(ChargeBasis.FIXED) }
    val direction = remember { mutableStateOf(ChargeDirection.ADD) }
    val appliesTo = remember { mutableStateOf(ChargeAppliesTo.BOTH) }
    val rateText = remember { mutableStateOf("") }
    val gst = remember { mutableStateOf(false) }
    val gstRate = remember { mutableStateOf("18") }
    val sac = remember { mutableStateOf("") }
    val inBill = remember { mutableStateOf(true) }
    val inCost = remember { mutableStateOf(true) }
    val active = remember { mutableStateOf(true) }
    // isPreset and sort have no control on the form. They carry the stored values through to the
    // save action unchanged, or false and 0 for a new charge.
    val isPreset = remember { mutableStateOf(false) }
    val sort = remember { mutableStateOf(0) }
    // Special rates of this charge, and the form for a new one.
    val rules = remember { mutableStateOf(emptyList<ChargeRateEntity>()) }
    // Form state for a new special rate: item and party start null, the start date is today, and
    // there is no end date.
    val ovItem = remember { mutableStateOf<ItemEntity?>(null) }
    val ovParty = remember { mutableStateOf<PartyEntity?>(null) }
    val ovRate = remember { mutableStateOf("") }
    val ovFrom = remember { mutableStateOf(Dates.todayEpochDay()) }
    val ovToEnabled = remember { mutableStateOf(false) }
    val ovTo = remember { mutableStateOf<Long?>(null) }
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    // Runs again only if the id changes. A null id, or a type that no longer exists, returns early
    // and leaves the defaults in place.
    LaunchedEffect(existingId) {
        val t: ChargeTypeEntity = existingId?.let { repo.chargeTypes.get(it) } ?: return@LaunchedEffect
        // valueOf requires the stored basis, direction and appliesTo strings to be exact enum
        // names; any other text throws here.
        name.value = t.name; basis.value = ChargeBasis.valueOf(t.basis)
        direction.value = ChargeDirection.valueOf(t.direction); appliesTo.value = ChargeAppliesTo.valueOf(t.appliesTo)
        // Set after basis, because rateTextFor formats the scaled rate according to the basis.
        rateText.value = rateTextFor(basis.value, t.defaultRateScaled)
        gst.value = t.gstEnabled; gstRate.value = Money.rateScaledToPercentString(t.gstRateScaled); sac.value = t.sacCode
        inBill.value = t.includeInPartyBill; inCost.value = t.includeInCost; active.value = t.active
        isPreset.value = t.isPreset; sort.value = t.sortOrder
        // collect does not return while the effect is active, so it must stay the last step. rules
        // then tracks every change to this type's rates until the screen leaves or the id changes.
        repo.chargeRates.observeForType(t.id).collect { rules.value = it }
    }
    Scaffold(topBar = { MandiTopBar(if (existingId == null) "New charge" else "Charge", nav, showBack = true) }) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            AppTextField(name.value, chargeEditNameSetter(name), "Name")
            SimpleDropdown("Basis", ChargeBasis.entries.toList(), basis.value, BasisSetter(basis), ChargeBasisLabel)
            SimpleDropdown("Direction", ChargeDirection.entries.toList(), direction.value, ChargeDirectionSetter(direction), ChargeDirectionLabel)
            SimpleDropdown("Applies to", ChargeAppliesTo.entries.toList(), appliesTo.value, ChargeAppliesToSetter(appliesTo), ChargeAppliesToLabel)
            AppTextField(rateText.value, RateTextSetter(rateText), "Default rate (₹ or %)", keyboardType = KeyboardType.Decimal)
            SwitchRow("GST on this charge", gst.value, GstSetter(gst))
            // When GST is off, the rate and SAC fields are hidden, but their states keep their
            // values and still go to the save action.
            if (gst.value) {
                AppTextField(gstRate.value, chargeEditGstRateSetter(gstRate), "GST rate (%)", keyboardType = KeyboardType.Decimal)
                AppTextField(sac.value, chargeEditSacSetter(sac), "SAC code")
            }
            SwitchRow("Show on the party's bill", inBill.value, chargeEditInBillSetter(inBill))
            SwitchRow("Add to my cost", inCost.value, chargeEditInCostSetter(inCost))
            SwitchRow("Active", active.value, chargeEditActiveSetter(active))
            // The states are passed as holders, not values, so the save action reads whatever they
            // hold at the moment of the tap.
            Button(
                onClick = chargeEditSaveClick(scope, name, basis, direction, appliesTo, rateText, gst, gstRate, sac,
                    inBill, inCost, active, isPreset, sort, existingId, repo, nav),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save charge") }
            // Delete and special rates need a stored id, so they appear only when editing an
            // existing charge.
            if (existingId != null) {
                TextButton(onClick = { scope.launch { removeChargeType(repo, existingId, nav) } },
                    modifier = Modifier.fillMaxWidth()) { Text("Delete charge") }
                SectionCard("Special rates") {
                    // until is empty for an open-ended rule, so only rules with an end date show "
                    // to" and the date.
                    rules.value.forEach { rule ->
                        val until = rule.effectiveToDay?.let { " to ${Dates.format(it)}" } ?: ""
                        // Item and party are looked up among active records only, so a rule whose
                        // item or party is not active gets the same label as a null one. The rate
                        // label reads the basis state, so it follows the basis currently chosen on
                        // the form.
                        ListItem(
                            headlineContent = chargeEditItemLabel(
                                ItemNameOrAny(items.firstOrNull { it.id == rule.itemId }),
                                PartyNameOrAny(parties.firstOrNull { it.id == rule.partyId })),
                            supportingContent = chargeEditRateLabel(rule, until, basis),
                            trailingContent = { ChargeRuleRemoveButton(scope, repo, rule, rules) }
                        )
                    }
                    // null is offered as the first choice in both dropdowns. The same label
                    // functions render these entries and the rule headlines above.
                    SimpleDropdown("Item", listOf(null) + items, ovItem.value, ItemOverrideSetter(ovItem), ItemNameOrAny)
                    SimpleDropdown("Party", listOf(null) + parties, ovParty.value, PartyOverrideSetter(ovParty), PartyNameOrAny)
                    AppTextField(ovRate.value, OverrideRateSetter(ovRate), "Rate (₹ or %)", keyboardType = KeyboardType.Decimal)
                    DateField(ovFrom.value, "From", FromSetter(ovFrom))
                    SwitchRow("Has an end date", ovToEnabled.value, ToEnabledSetter(ovToEnabled, ovTo))
                    // Until an end date is picked, the field shows the start date.
                    if (ovToEnabled.value) DateField(ovTo.value ?: ovFrom.value, "To", ToSetter(ovTo))
                    // existingId is non-null inside this branch; it goes to the action together
                    // with every field of the new-rate form and the basis state.
                    Button(onClick = ChargeRuleSaveClick(scope, ovRate, basis, repo, existingId, ovItem, ovParty, ovFrom, ovToEnabled, ovTo),
                        modifier = Modifier.fillMaxWidth()) { Text("Add special rate") }
                }
            }
        }
    }
}
