package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.Entity
import com.jaldania.app.ui.tr

@Composable
fun SaleBillListScreen(nav: NavHostController) {
    val lang = LocalLang.current
    val features = MandiApp.instance.features
    val repository = MandiApp.instance.repository
    // Both flows start from an empty list, so the empty hint can show until the first bills
    // arrive.
    val bills by features.saleBills.observeAll().collectAsState(emptyList())
    val parties by repository.parties.observeActive().collectAsState(emptyList())
    Scaffold(topBar = {
        MandiTopBar(tr("Sales", "વેચાણ", lang), nav, true)
    }, floatingActionButton = {
        FloatingActionButton(onClick = { nav.navigate("sales/new") }) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
    }) { pad ->
        if (bills.isEmpty()) {
            Column(modifier = Modifier.padding(pad), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                EmptyHint(tr("No sales yet.", "હજુ વેચાણ નથી.", lang))
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(pad)) {
                // Parties come only from observeActive, so a bill whose party is inactive or not
                // yet loaded shows the "—" placeholder. Each row does a linear scan of the party
                // list.
                items(bills) { bill ->
                    val party = parties.find { p -> p.id == bill.partyId }
                    // The Gujarati title falls back to the English name when nameGu is null, then
                    // to the placeholder.
                    Entity(
                        title = bill.billNo + "  •  " + (party?.name ?: "—"),
                        titleGu = bill.billNo + "  •  " + (party?.nameGu ?: party?.name ?: "—"),
                        onClick = { nav.navigate("sales/${bill.id}/edit") }
                    )
                }
            }
        }
    }
}

@Composable
fun PurchaseBillEditScreen(nav: NavHostController) {
    // Purchase and sale editing share one scaffold; only this flag differs, true here and false
    // for sales.
    BillEditScaffold(nav, true)
}

@Composable
fun SaleBillEditScreen(nav: NavHostController) {
    BillEditScaffold(nav, false)
}
