package com.jaldania.app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.CalculationResult
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr

/**
 * Unparsable gross yields an empty string, while unparsable tare counts as zero.
 */
internal fun netFrom(gross: String, tare: String): String {
    val g = Money.parseQty(gross) ?: return ""
    val t = Money.parseQty(tare) ?: 0L
    // A tare heavier than the gross clamps net to zero rather than going negative, so gross 10 and
    // tare 12 give 0.
    return Money.qtyToString((g - t).coerceAtLeast(0L))
}

@Composable
private fun GstPreview(
    isPurchase: Boolean,
    party: PartyEntity?,
    lines: List<LineUi>,
    calc: CalculationResult?,
) {
    val lang = LocalLang.current
    var profile by remember { mutableStateOf(GstEngine.GstProfile()) }
    // Profile holds defaults until the stored one loads once, so the preview stays hidden until
    // then.
    LaunchedEffect(Unit) { profile = MandiApp.instance.gst.profile() }
    if (calc == null) return
    if (!profile.enabled) return
    val inter = GstEngine.isInterState(profile.stateCode, party?.stateCode.orEmpty(), party?.gstin.orEmpty())
    var taxable = 0L; var cgst = 0L; var sgst = 0L; var igst = 0L; var cess = 0L
    // Preview approximates per-line breakup by taxing each line's goods amount
    for (ln in lines) {
        // Lines missing an item, quantity or rate are skipped, not counted as zero.
        val it = ln.item ?: continue
        val q = Money.parseQty(ln.qty) ?: continue
        val r = Money.rupeesToPaise(ln.rate) ?: continue
        val amt = Money.goodsTotalPaise(q, r)
        val b = GstEngine.breakup(amt, it.gstRateScaled, profile.defaultCessRateScaled, inter,
            profile.taxInclusive, it.gstExempt || it.gstRateScaled == 0L, profile.rounding)
        taxable += b.taxableValuePaise; cgst += b.cgstPaise; sgst += b.sgstPaise; igst += b.igstPaise; cess += b.cessPaise
    }
    // Grand total adds every summed tax on top of the billed total, and the last flag is set when
    // no line produced CGST or IGST.
    val bd = GstEngine.TaxBreakup(taxable, 0, cgst, sgst, igst, cess, cgst + sgst + igst + cess,
        calc.billedTotalPaise + cgst + sgst + igst + cess, inter, cgst + igst == 0L)
    TaxBreakupCard(tr("GST breakup (preview)", "GST વિભાજન", lang), bd)
    party?.gstin?.takeIf { it.isNotBlank() }?.let { g ->
        Text("Party GSTIN $g")
    }
    // Blank GSTINs are not flagged as invalid.
    if (party != null && !party.gstin.isBlank() && !GstEngine.isValidGstin(party.gstin)) {
        Text(tr("Party GSTIN looks invalid.", "પાર્ટી GSTIN અમાન્ય લાગે છે.", lang), color = MaterialTheme.colorScheme.error)
    }
}

@Composable
fun PurchaseBillViewScreen(nav: NavHostController, id: Long) = BillViewScaffold(nav, id, true)
@Composable
fun SaleBillViewScreen(nav: NavHostController, id: Long) = BillViewScaffold(nav, id, false)
