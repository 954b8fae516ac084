/*
 * Renders the dashboard's quick-action block: a heading, then two rows of two equal-width
 * QuickAction buttons, each opening an edit screen for a new record through a route string. The
 * items are emitted without a container of their own, so how they stack vertically depends on the
 * caller's layout.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

@Composable
internal fun DashboardQuickActions(nav: NavHostController) {
    Text("Quick actions", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.size(8.dp))
    // Modifier.weight(1f) on both children splits the row width evenly after the 10 dp gap.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each route passes id=new as a query argument, so the edit destination must treat that
        // value as creating a record rather than loading one.
        QuickAction("New Purchase", Icons.Filled.ShoppingCart, Modifier.weight(1f)) { nav.navigate("purchase_edit?id=new") }
        QuickAction("New Sale", Icons.Filled.PointOfSale, Modifier.weight(1f)) { nav.navigate("sale_edit?id=new") }
    }
    Spacer(Modifier.size(10.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        QuickAction("Add Cheque", Icons.Filled.AccountBalanceWallet, Modifier.weight(1f)) { nav.navigate("cheque_edit?id=new") }
        QuickAction("Expense", Icons.Filled.ReceiptLong, Modifier.weight(1f)) { nav.navigate("expense_edit?id=new") }
    }
}
