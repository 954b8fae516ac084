package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.tr

// ---------------- purchase bill list ----------------

@Composable
fun PurchaseBillListScreen(nav: NavHostController) {
    val lang = LocalLang.current
    val f = MandiApp.instance.features
    val repo = MandiApp.instance.repository
    // Each list starts as empty until its flow emits, so the empty hint can appear briefly on
    // first load.
    val bills by f.purchaseBills.observeAll().collectAsState(emptyList())
    val purchases by repo.purchases.observeAll().collectAsState(emptyList())
    // Only active parties are loaded, so a row whose party is not among them shows a blank name
    // rather than failing.
    val parties by repo.parties.observeActive().collectAsState(emptyList())
    // Purchases with no bill are listed on their own, so the empty hint shows only when there are
    // no bills and no such purchases.
    val orphan = purchases.filter { it.billId == null }
    Scaffold(
        topBar = { MandiTopBar(tr("Purchases", "ખરીદી", lang), nav, canGoBack = true) },
        floatingActionButton = {
            FloatingActionButton(onClick = { nav.navigate("purchasebill_add") }) { Icon(Icons.Default.Add, null) }
        }
    ) { pad ->
        if (bills.isEmpty() && orphan.isEmpty())
            Column(Modifier.padding(pad)) { EmptyHint(tr("No purchases yet.", "હજુ ખરીદી નથી.", lang)) }
        else LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            // Purchases that belong to no bill are listed directly, before the bills.
            items(orphan, key = { it.id }) { p ->
                val party = parties.find { it.id == p.partyId }?.name.orEmpty()
                // Purchase cards without a bill have no click handler; only bill cards open a
                // detail view.
                ElevatedCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 5.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text("${p.date} · $party", fontWeight = FontWeight.SemiBold)
                        Text("${fmtQty(p.quantity)} ${p.unit} × ${fmtMoney(p.rate)}")
                        Text(
                            "${tr("Total", "કુલ", lang)} ${fmtMoney(p.total)}  ·  ${tr("GST", "GST", lang)} ${fmtMoney(p.gstPaid)}  ·  ${tr("Due", "બાકી", lang)} ${fmtMoney(p.paymentDue)}",
                            fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
            // Lazy keys must be unique across both item groups in this column, including between
            // purchase ids and bill ids.
            items(items = bills, key = { it.id }) { b ->
                val party = parties.find { it.id == b.partyId }?.name.orEmpty()
                ElevatedCard(
                    Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 5.dp)
                        .clickable { nav.navigate("purchasebill_view/${b.id}") }
                ) {
                    Column(Modifier.padding(14.dp)) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Text("#${b.billNumber}", fontWeight = FontWeight.SemiBold,
                                color = MaterialTheme.colorScheme.primary)
                            Spacer(Modifier.width(10.dp))
                            // Weight 1 lets the date and party text take the spare width, which
                            // keeps the grand total at the right edge.
                            Text("${b.date} · $party", fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                            Text(fmtMoney(b.grandTotal), fontWeight = FontWeight.Bold)
                        }
                        // The vendor bill number is added only when it is not blank, which avoids
                        // a trailing separator with nothing after it.
                        Text(
                            "${tr("GST", "GST", lang)} ${fmtMoney(b.totalGst)}  ·  ${tr("Due", "બાકી", lang)} ${fmtMoney(b.paymentDue)}" +
                                if (b.vendorBillNumber.isNotBlank()) "  ·  ${b.vendorBillNumber}" else "",
                            fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}
