package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.ChargeAppliesTo
import com.jaldania.app.domain.ChargeBasis
import com.jaldania.app.domain.ChargeCalculator
import com.jaldania.app.domain.ChargeDirection
import com.jaldania.app.domain.GoodsLine
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import com.jaldania.app.ui.components.AttachmentSection
import com.jaldania.app.ui.components.ChargeDraft
import com.jaldania.app.ui.components.ChargeSelector
import com.jaldania.app.ui.components.BreakdownCard
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.components.rateTextFor
import kotlinx.coroutines.launch

@Composable
private fun BillEditScaffold(nav: NavHostController, isPurchase: Boolean) {
    val l = LocalLang.current
    val repo = MandiApp.instance.repository
    val feats = MandiApp.instance.features
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }

    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    val parties by repo.parties.observeActive().collectAsState(initial = emptyList())
    val godowns by feats.godowns.observeActive().collectAsState(initial = emptyList())

    val partyChoices = parties.filter {
        if (isPurchase) it.isSupplier || it.isFarmer || it.isAgent else it.isCustomer
    }

    // Selected party (also used by the GST preview).
    val partyState = remember { mutableStateOf<PartyEntity?>(null) }
    val billDate = remember { mutableStateOf(com.jaldania.app.util.Dates.todayEpochDay()) }
    val vehicleNo = remember { mutableStateOf("") }
    val driverName = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val adat = remember { mutableStateOf(false) }
    val godownId = remember { mutableStateOf<Long?>(null) }

    val lines = remember { mutableStateListOf(LineUi()) }
    var drafts by remember { mutableStateOf<List<ChargeDraft>>(emptyList()) }
    var defaultsLoaded by remember { mutableStateOf(false) }
    val mode = remember { mutableStateOf(MoneyRounding.NONE) }
    var savedId by remember { mutableStateOf(0L) }

    // Merge the charge defaults for the bill's date, party and first item into
    // the draft set: a matching draft keeps its selection and user edits, and
    // custom charges are kept.
    val itemsKey = lines.map { ln -> ln.item?.id }.joinToString()
    // The key joins every line's item id, e.g. "3, null, 7", so the merge reruns whenever any item
    // choice changes, not just the first line's. The lookup itself uses only the first line's
    // item.
    LaunchedEffect(billDate.value, partyState.value?.id, itemsKey) {
        // The rounding mode is read again on every rerun, so both the preview and the save use the
        // repository's current setting.
        mode.value = repo.roundingMode()
        val applies = if (isPurchase) ChargeAppliesTo.PURCHASE else ChargeAppliesTo.SALE
        val firstItemId = lines.firstOrNull()?.item?.id
        val defaults = repo.resolveChargeInputs(applies, billDate.value, firstItemId, partyState.value?.id)
        // Earlier drafts are indexed by charge type so that the rate, GST and selection a user
        // already edited survive a rerun. Only fields still null fall back to the resolved
        // defaults.
        val kept = drafts.associateBy { it.chargeTypeId }
        val refreshed = defaults.map { (ct, eff) ->
            val prev = kept[ct.id]
            ChargeDraft(
                chargeTypeId = ct.id,
                name = ct.name,
                basis = ChargeBasis.valueOf(ct.basis),
                direction = ChargeDirection.valueOf(ct.direction),
                rateText = prev?.rateText
                    ?: rateTextFor(ChargeBasis.valueOf(ct.basis), eff.rateScaled),
                applyGst = prev?.applyGst ?: ct.gstEnabled,
                gstRateText = prev?.gstRateText
                    ?: Money.rateScaledToPercentString(eff.gstRateScaled),
                includeInPartyBill = prev?.includeInPartyBill ?: ct.includeInPartyBill,
                includeInCost = prev?.includeInCost ?: ct.includeInCost,
                isCustom = false,
                selected = prev?.selected ?: (ct.defaultRateScaled != 0L),
                fromOverride = eff.fromOverride
            )
        }
        // Non-custom drafts whose charge type is no longer returned are dropped. Custom charges
        // are always kept and placed after the resolved defaults.
        drafts = refreshed + drafts.filter { it.isCustom }
        // The selector stays hidden until the first merge, so it never shows an empty or
        // default-less charge list.
        defaultsLoaded = true
    }

    // A line counts only when its qty parses, its rate parses, it has an item and its qty is above
    // zero. A zero rate is allowed. Other lines are silently left out of the preview.
    val goods = lines.mapNotNull { ln ->
        val qty = Money.parseQty(ln.qty) ?: return@mapNotNull null
        // Rates are typed in rupees and kept in paise, e.g. "12.50" becomes 1250.
        val rate = Money.rupeesToPaise(ln.rate) ?: return@mapNotNull null
        val itemId = ln.item?.id ?: return@mapNotNull null
        if (qty <= 0L) null else GoodsLine(qty, rate, itemId)
    }
    val charges = drafts.filter { it.selected }.mapNotNull { it.toInputOrNull() }
    // With no usable line there is no breakdown, and the result stays null.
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
            SimpleDropdown(
                tr("Party", "પાર્ટી", l), partyChoices, partyState.value,
                { partyState.value = it },
                { it.name }
            )
            DateField(billDate.value, tr("Date", "તારીખ", l)) { billDate.value = it }
            if (isPurchase) {
                AppTextField(vehicleNo.value, { vehicleNo.value = it }, tr("Vehicle number", "વાહન નંબર", l))
                AppTextField(driverName.value, { driverName.value = it }, tr("Driver name", "ડ્રાઈવર", l))
            }
            // When no godowns exist, the godown id stays null.
            if (godowns.isNotEmpty()) {
                SimpleDropdown(
                    tr("Godown", "ગોડાઉન", l), godowns,
                    godowns.firstOrNull { it.id == godownId.value },
                    { godownId.value = it.id },
                    { it.name }
                )
            }

            SectionCard(tr("Items", "વસ્તુઓ", l)) {
                lines.forEachIndexed { i, line ->
                    SimpleDropdown(
                        tr("Item", "વસ્તુ", l), items, line.item,
                        { lines[i] = line.copy(item = it) },
                        { it.name }
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        AppTextField(
                            line.qty, { lines[i] = line.copy(qty = it) }, tr("Qty", "જથ્થો", l),
                            keyboardType = KeyboardType.Decimal, modifier = Modifier.weight(1f)
                        )
                        AppTextField(
                            line.rate, { lines[i] = line.copy(rate = it) }, tr("Rate", "ભાવ", l),
                            keyboardType = KeyboardType.Decimal, modifier = Modifier.weight(1f)
                        )
                        // Removing the last line leaves the list empty. The preview then has no
                        // result, and saving reports that an item is needed.
                        Button(onClick = { lines.removeAt(i) }) { Text("−") }
                    }
                }
                OutlinedButton(onClick = { lines.add(LineUi()) }, modifier = Modifier.fillMaxWidth()) {
                    Text("+ ${tr("Add item", "વસ્તુ ઉમેરો", l)}")
                }
            }

            if (defaultsLoaded) {
                ChargeSelector(drafts, onChange = { drafts = it })
            }

            BreakdownCard(result, mode.value, isPurchase)
            GstPreview(isPurchase, partyState.value, lines, result)

            AppTextField(notes.value, { notes.value = it }, tr("Notes", "નોંધ", l))

            // Attachments need the stored bill's id, so they appear only after a successful save.
            if (savedId > 0L) {
                AttachmentSection(if (isPurchase) "PURCHASE" else "SALE", savedId)
            }

            Button(
                onClick = {
                    scope.launch {
                        try {
                            // With no party chosen, the click returns without any message.
                            val pid = partyState.value?.id ?: return@launch
                            // Goods are parsed again from the lines at click time with the same
                            // rules as the preview. Charges come from the selection in the last
                            // composition.
                            val goodsForSave = lines.mapNotNull { ln ->
                                val qty = Money.parseQty(ln.qty) ?: return@mapNotNull null
                                val rate = Money.rupeesToPaise(ln.rate) ?: return@mapNotNull null
                                val itemId = ln.item?.id ?: return@mapNotNull null
                                if (qty <= 0L) null else GoodsLine(qty, rate, itemId)
                            }
                            if (goodsForSave.isEmpty()) {
                                snack.showSnackbar(tr("Add at least one item.", "વસ્તુ ઉમેરો.", l))
                                return@launch
                            }
                            // A nonzero id disables the Save button below and reveals attachments,
                            // so each screen instance saves at most one bill.
                            savedId = feats.saveBill(
                                isPurchase = isPurchase,
                                partyId = pid,
                                billDate = billDate.value,
                                goods = goodsForSave,
                                chargeInputs = charges,
                                rounding = mode.value,
                                notes = notes.value.trim().ifBlank { null },
                                vehicleNumber = vehicleNo.value.trim().ifBlank { null },
                                driverName = driverName.value.trim().ifBlank { null },
                                godownId = godownId.value,
                                adat = adat.value
                            )
                            snack.showSnackbar(
                                if (isPurchase) tr("Purchase saved.", "ખરીદી સેવ થઈ.", l)
                                else tr("Sale saved.", "વેચાણ સેવ થયું.", l)
                            )
                        } catch (e: Exception) {
                            // A save failure shows the exception's own message, with a generic
                            // text only when it has none.
                            snack.showSnackbar(e.message ?: tr("Could not save.", "સેવ ન થયું.", l))
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = savedId == 0L
            ) { Text(tr("Save", "સેવ કરો", l)) }
        }
    }
}
