package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.jaldania.app.MandiApp
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.AttachmentSection
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.MoneyLine
import com.jaldania.app.util.Dates

import kotlinx.coroutines.launch

// Shows one saved purchase or sale bill with its lines, totals, print and cancel actions.
@Composable
private fun BillViewScaffold(controller: NavHostController, id: Long, isPurchase: Boolean) {
    val lang = LocalLang.current
    val features = MandiApp.instance.features
    val repo = MandiApp.instance.repository
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val host = remember { SnackbarHostState() }
    // cancelOpen and reason are shared by both branches. reason is not cleared after a cancel, so
    // reopening the dialog shows the last text typed.
    var cancelOpen by remember { mutableStateOf(false) }
    var reason by remember { mutableStateOf("") }

    if (isPurchase) {
        // With an empty initial list, bill is null on the first frame, so "Not found" shows
        // briefly until the flow emits.
        val bills by features.purchaseBills.observeAll().collectAsState(initial = emptyList())
        val bill = bills.firstOrNull { it.id == id }
        val lines by repo.purchases.observeAll().collectAsState(initial = emptyList())
        // Items and parties come from the active lists only. A line whose item is not active shows
        // as "Item", and a missing supplier leaves the name after the date blank.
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
                    val supplier = parties.firstOrNull { it.id == bill.supplierId }
                    Text(Dates.formatDmy(bill.dateEpochDay) + "  ·  " + (supplier?.name ?: ""), fontWeight = FontWeight.SemiBold)
                    if (bill.cancelled) Text(tr("CANCELLED", "રદ", lang), color = MaterialTheme.colorScheme.error)
                    if (bill.vehicleNo.isNotBlank()) Text(tr("Vehicle", "વાહન", lang) + ": ${bill.vehicleNo} ${bill.driverName}")

                    // Every purchase line is observed and filtered here by billId. Lines whose
                    // bill id does not match are never shown.
                    lines.filter { it.billId == bill.id }.forEach { line ->
                        val item = items.firstOrNull { it.id == line.itemId }
                        MoneyLine((item?.name ?: "Item") + "  " + Money.qtyToString(line.qtyMilli) + " × " + Money.paiseToRupees(line.ratePaise), line.goodsTotalPaise)
                        if (line.cgstPaise + line.igstPaise + line.cessPaise != 0L) {
                            Text("  GST ${Money.paiseToRupees(line.cgstPaise + line.sgstPaise + line.igstPaise + line.cessPaise)}  HSN ${line.hsnCode}", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    MoneyLine(tr("Goods", "માલ", lang), bill.goodsTotalPaise)
                    MoneyLine(tr("Billed total", "બિલ કુલ", lang), bill.billedTotalPaise, true)
                    if (bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise != 0L) {
                        // The breakup is rebuilt from the totals stored on the bill, not
                        // recomputed from the lines. The second argument is always 0 here. The
                        // total tax is the sum of all four heads. The last flag is true only when
                        // there is taxable value and both CGST and IGST are zero.
                        val breakup = GstEngine.TaxBreakup(
                            bill.taxableValuePaise, 0L, bill.cgstPaise, bill.sgstPaise, bill.igstPaise, bill.cessPaise,
                            bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise,
                            bill.billedTotalPaise, bill.isInterState, bill.taxableValuePaise != 0L && (bill.cgstPaise + bill.igstPaise) == 0L,
                        )
                        TaxBreakupCard(tr("GST breakup", "GST વિભાજન", lang), breakup)
                    }
                    AttachmentSection("PURCHASE", bill.id)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = {
                            scope.launch { MandiApp.instance.features.bills.openPurchasePdf(bill, supplier, context) }
                        }) { Text(tr("Print / Share bill", "બિલ છાપો/શેર", lang)) }
                        // After a successful cancel, the observed bill comes back with cancelled
                        // set, so this button disappears without any local state change.
                        if (!bill.cancelled) {
                            OutlinedButton(onClick = { cancelOpen = true }) { Text(tr("Cancel bill", "બિલ રદ", lang)) }
                        }
                    }
                    Text(tr("A saved bill can be cancelled, not silently overwritten.", "સેવ થયેલું બિલ રદ થઈ શકે, છુપી રીતે બદલાય નહીં.", lang), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // The dialog sits outside the Scaffold and needs a non-null bill. If the bill drops out of
        // the observed list while open, the dialog is no longer shown.
        if (cancelOpen && bill != null) {
            AlertDialog(
                onDismissRequest = { cancelOpen = false },
                confirmButton = {
                    TextButton(onClick = {
                        scope.launch {
                            // On failure the dialog stays open and the exception message is shown;
                            // a null message gives an empty snackbar. Only success closes the
                            // dialog.
                            runCatching { features.purchaseBills.cancelPurchaseBill(bill, reason) }
                                .onSuccess { cancelOpen = false; host.showSnackbar(tr("Bill cancelled", "બિલ રદ થયું", lang)) }
                                .onFailure { host.showSnackbar(it.message ?: "") }
                        }
                    }) { Text(tr("Cancel bill", "બિલ રદ કરો", lang)) }
                },
                dismissButton = { TextButton(onClick = { cancelOpen = false }) { Text(tr("Back", "પાછા", lang)) } },
                title = { Text(tr("Cancel this bill?", "આ બિલ રદ કરો?", lang)) },
                text = {
                    Column {
                        Text(tr("Stock will be reversed if the lot has not been sold.", "લોટ વેચાયો ન હોય તો સ્ટોક પાછો થશે.", lang))
                        AppTextField(reason, { reason = it }, tr("Reason", "કારણ", lang))
                    }
                },
            )
        }
    } else {
        // The sale view mirrors the purchase view but has no vehicle line, goods subtotal or
        // per-line GST. It adds a profit line.
        val bills by features.saleBills.observeAll().collectAsState(initial = emptyList())
        val bill = bills.firstOrNull { it.id == id }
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
                    val buyer = parties.firstOrNull { it.id == bill.customerId }
                    Text(Dates.formatDmy(bill.dateEpochDay) + "  ·  " + (buyer?.name ?: ""), fontWeight = FontWeight.SemiBold)
                    if (bill.cancelled) Text(tr("CANCELLED", "રદ", lang), color = MaterialTheme.colorScheme.error)

                    lines.filter { it.billId == bill.id }.forEach { line ->
                        val item = items.firstOrNull { it.id == line.itemId }
                        MoneyLine((item?.name ?: "Item") + "  " + Money.qtyToString(line.qtyMilli) + " × " + Money.paiseToRupees(line.ratePaise), line.goodsTotalPaise)
                    }
                    MoneyLine(tr("Billed total", "બિલ કુલ", lang), bill.billedTotalPaise, true)
                    // Example: billed 1,00,000 paise, COGS 80,000 and cost charges 5,000 give
                    // 15,000 paise (₹150). This is computed from the billed total as stored, so
                    // any tax inside it is counted too.
                    val profit = bill.billedTotalPaise - bill.cogsPaise - bill.costChargesPaise
                    MoneyLine(tr("Profit (before unlinked expenses)", "નફો", lang), profit)
                    // The breakup card is skipped when CGST, IGST and cess are all zero.
                    if (bill.cgstPaise + bill.igstPaise + bill.cessPaise != 0L) {
                        val breakup = GstEngine.TaxBreakup(
                            bill.taxableValuePaise, 0L, bill.cgstPaise, bill.sgstPaise, bill.igstPaise, bill.cessPaise,
                            bill.cgstPaise + bill.sgstPaise + bill.igstPaise + bill.cessPaise,
                            bill.billedTotalPaise, bill.isInterState, false,
                        )
                        TaxBreakupCard(tr("GST breakup", "GST વિભાજન", lang), breakup)
                    }
                    AttachmentSection("SALE", bill.id)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // buyer may be null here and is passed to the PDF builder as it is.
                        OutlinedButton(onClick = {
                            scope.launch { MandiApp.instance.features.bills.openSalePdf(bill, buyer, context) }
                        }) { Text(tr("Print / Share bill", "બિલ છાપો/શેર", lang)) }
                        if (!bill.cancelled) {
                            OutlinedButton(onClick = { cancelOpen = true }) { Text(tr("Cancel bill", "બિલ રદ", lang)) }
                        }
                    }
                }
            }
        }
        if (cancelOpen && bill != null) {
            AlertDialog(
                onDismissRequest = { cancelOpen = false },
                confirmButton = {
                    TextButton(onClick = {
                        scope.launch {
                            // As with purchases, only success closes the dialog, and the cancelled
                            // state reaches the screen through the observed saleBills flow.
                            runCatching { features.saleBills.cancelSaleBill(bill, reason) }
                                .onSuccess { cancelOpen = false; host.showSnackbar(tr("Bill cancelled", "બિલ રદ થયું", lang)) }
                                .onFailure { host.showSnackbar(it.message ?: "") }
                        }
                    }) { Text(tr("Cancel bill", "બિલ રદ કરો", lang)) }
                },
                dismissButton = { TextButton(onClick = { cancelOpen = false }) { Text(tr("Back", "પાછા", lang)) } },
                title = { Text(tr("Cancel this bill?", "આ બિલ રદ કરો?", lang)) },
                text = { AppTextField(reason, { reason = it }, tr("Reason", "કારણ", lang)) },
            )
        }
    }
}
