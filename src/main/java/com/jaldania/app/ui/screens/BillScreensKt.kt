/*
 * Helpers for the purchase and sale bill screens: net-weight arithmetic, a GST preview composable,
 * two view-screen entry points, and thin getters and setters over Compose state. GstPreview loads
 * the GST profile once. On each recomposition it taxes every usable line separately and sums the
 * parts into a breakup card. The accessors only read or assign a state's value.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.CalculationResult
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.ChargeDraft
import com.jaldania.app.ui.tr

/**
 * Gross that fails to parse gives an empty string, while tare that fails to parse counts as zero.
 * The subtraction works on Money's parsed Long units, not on the text.
 */
internal fun netFrom(gross: String, tare: String): String {
    val g = Money.parseQty(gross) ?: return ""
    val t = Money.parseQty(tare) ?: 0L
    // For example, a parsed gross of 10 and tare of 12 give -2, which coerceAtLeast turns into 0
    // before formatting.
    return Money.qtyToString((g - t).coerceAtLeast(0L))
}

/**
 * Shows nothing when no calculation result is given or the loaded profile has GST disabled.
 */
@Composable
internal fun GstPreview(
    isPurchase: Boolean,
    party: PartyEntity?,
    lines: List<LineUi>,
    calc: CalculationResult?,
) {
    val lang = LocalLang.current
    // Starts as a default-constructed GstProfile, so frames drawn before the effect completes use
    // those defaults.
    var profile by remember { mutableStateOf(GstEngine.GstProfile()) }
    // Keyed on Unit, the profile loads once per entry into composition and is not reloaded when
    // the party or lines change.
    LaunchedEffect(Unit) { profile = MandiApp.instance.gst.profile() }
    if (calc == null) return
    if (!profile.enabled) return
    // With no party selected, an empty state code and an empty GSTIN are passed.
    val inter = GstEngine.isInterState(profile.stateCode, party?.stateCode.orEmpty(), party?.gstin.orEmpty())
    var taxable = 0L; var cgst = 0L; var sgst = 0L; var igst = 0L; var cess = 0L
    // Preview approximates per-line breakup by taxing each line's goods amount
    for (ln in lines) {
        // Lines with no item, or whose quantity or rate does not parse, are skipped and add
        // nothing to any total.
        val it = ln.item ?: continue
        val q = Money.parseQty(ln.qty) ?: continue
        val r = Money.rupeesToPaise(ln.rate) ?: continue
        val amt = Money.goodsTotalPaise(q, r)
        // A line is treated as exempt when its item is flagged exempt or its rate is zero. Every
        // line uses the profile's default cess rate.
        val b = GstEngine.breakup(amt, it.gstRateScaled, profile.defaultCessRateScaled, inter,
            profile.taxInclusive, it.gstExempt || it.gstRateScaled == 0L, profile.rounding)
        taxable += b.taxableValuePaise; cgst += b.cgstPaise; sgst += b.sgstPaise; igst += b.igstPaise; cess += b.cessPaise
    }
    // Total tax is the sum of the four parts, and the next figure adds that sum to the
    // calculation's billed total. The last flag is true only when summed CGST and IGST are both
    // zero.
    val bd = GstEngine.TaxBreakup(taxable, 0, cgst, sgst, igst, cess, cgst + sgst + igst + cess,
        calc.billedTotalPaise + cgst + sgst + igst + cess, inter, cgst + igst == 0L)
    TaxBreakupCard(tr("GST breakup (preview)", "GST વિભાજન", lang), bd)
    party?.gstin?.takeIf { it.isNotBlank() }?.let { g ->
        Text("Party GSTIN $g")
    }
    // Runs independently of the line above, so an invalid GSTIN is both shown and flagged.
    if (party != null && !party.gstin.isBlank() && !GstEngine.isValidGstin(party.gstin)) {
        Text(tr("Party GSTIN looks invalid.", "પાર્ટી GSTIN અમાન્ય લાગે છે.", lang), color = MaterialTheme.colorScheme.error)
    }
}

/**
 * The purchase and sale screens differ only in passing true or false to BillViewScaffold.
 */
@Composable
fun PurchaseBillViewScreen(nav: NavHostController, id: Long) = BillViewScaffold(nav, id, true)
@Composable
fun SaleBillViewScreen(nav: NavHostController, id: Long) = BillViewScaffold(nav, id, false)

// State accessors and setters used by the bill screens, which read and write Compose state
// values and pass their lists and records along.

private fun readBillViewFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning value makes composables that read this state recompose.
 */
internal fun writeBillViewFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readBillViewText(state: MutableState<String>): String = state.value

internal fun purchaseBillListBills(state: State<List<PurchaseBillEntity>>): List<PurchaseBillEntity> = state.value

private fun purchaseBillListPurchases(state: State<List<PurchaseEntity>>): List<PurchaseEntity> = state.value

internal fun purchaseBillListParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

internal fun saleBillListBills(state: State<List<SaleBillEntity>>): List<SaleBillEntity> = state.value

internal fun saleBillListParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

internal fun billEditItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

private fun billEditParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

private fun billEditGodowns(state: State<List<GodownEntity>>): List<GodownEntity> = state.value

internal fun setBillEditParty(state: MutableState<PartyEntity?>, value: PartyEntity?) {
    state.value = value
}

internal fun writeBillEditNumber(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun writeBillEditRemarks(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun writeBillEditReference(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun writeBillEditOptionalId(state: MutableState<Long?>, value: Long?) {
    state.value = value
}

/**
 * Replaces the whole charge list and does not merge it with the previous value.
 */
internal fun writeBillEditCharges(state: MutableState<List<ChargeDraft>>, value: List<ChargeDraft>) {
    state.value = value
}

private fun writeBillEditRounding(state: MutableState<MoneyRounding>, value: MoneyRounding) {
    state.value = value
}

private fun writeGstPreviewProfile(state: MutableState<GstEngine.GstProfile>, value: GstEngine.GstProfile) {
    state.value = value
}

internal fun writeBillViewText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Like the getters above, each returns the state's current value with no filtering or sorting.
 */
private fun billViewPurchaseBills(state: State<List<PurchaseBillEntity>>): List<PurchaseBillEntity> = state.value

private fun billViewPurchases(state: State<List<PurchaseEntity>>): List<PurchaseEntity> = state.value

private fun billViewItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

private fun billViewParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value

private fun billViewSaleBills(state: State<List<SaleBillEntity>>): List<SaleBillEntity> = state.value

private fun billViewSales(state: State<List<SaleEntity>>): List<SaleEntity> = state.value

private fun billViewSaleItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

private fun billViewSaleParties(state: State<List<PartyEntity>>): List<PartyEntity> = state.value
