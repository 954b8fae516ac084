/*
 * Builds the app's single navigation host: a bottom bar of four tabs wraps a NavHost that
 * registers every screen route as a plain string. The bar and the host share one NavController.
 * The bar reads the controller's current back-stack entry to highlight a tab, and every screen
 * gets the same controller so it can navigate. Routes carry ids in two forms. Optional query
 * arguments such as "party_edit?id={id}" reach the screen as a string or null. Path arguments such
 * as "party_ledger/{id}" are turned into a Long before the screen is built.
 */
package com.jaldania.app.ui.nav

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.jaldania.app.ui.screens.ChargeEditScreen
import com.jaldania.app.ui.screens.ChargeListScreen
import com.jaldania.app.ui.screens.DashboardScreen
import com.jaldania.app.ui.screens.GodownsScreen
import com.jaldania.app.ui.screens.ItemEditScreen
import com.jaldania.app.ui.screens.ItemListScreen
import com.jaldania.app.ui.screens.MoreScreen
import com.jaldania.app.ui.screens.PartyEditScreen
import com.jaldania.app.ui.screens.PartyLedgerScreen
import com.jaldania.app.ui.screens.PartyListScreen
import com.jaldania.app.ui.screens.PurchaseEditScreen
import com.jaldania.app.ui.screens.PurchaseListScreen
import com.jaldania.app.ui.screens.SaleEditScreen
import com.jaldania.app.ui.screens.SaleListScreen
import com.jaldania.app.ui.screens.SearchScreen
import androidx.navigation.navArgument
import com.jaldania.app.ui.screens.BardanScreen
import com.jaldania.app.ui.screens.LotDetailScreen
import com.jaldania.app.ui.screens.LotsScreen
import com.jaldania.app.ui.screens.MandiRatesScreen
import com.jaldania.app.ui.screens.PattiScreen
import com.jaldania.app.ui.screens.ReturnsScreen
import com.jaldania.app.ui.screens.BankReconScreen
import com.jaldania.app.ui.screens.CashBankScreen
import com.jaldania.app.ui.screens.CashTallyScreen
import com.jaldania.app.ui.screens.ExpenseEditScreen
import com.jaldania.app.ui.screens.ExpenseListScreen
import com.jaldania.app.ui.screens.LoansScreen
import com.jaldania.app.ui.screens.PaymentsScreen
import com.jaldania.app.ui.screens.RemindersScreen
import com.jaldania.app.ui.screens.StockScreen
import com.jaldania.app.ui.screens.TradeHubScreen
import com.jaldania.app.ui.screens.WagesScreen
import com.jaldania.app.ui.screens.PurchaseBillEditScreen
import com.jaldania.app.ui.screens.PurchaseBillListScreen
import com.jaldania.app.ui.screens.PurchaseBillViewScreen
import com.jaldania.app.ui.screens.SaleBillEditScreen
import com.jaldania.app.ui.screens.SaleBillListScreen
import com.jaldania.app.ui.screens.SaleBillViewScreen
import com.jaldania.app.ui.screens.GstReturnsScreen
import com.jaldania.app.ui.screens.GstSettingsScreen
import com.jaldania.app.ui.screens.ReportsScreen
import com.jaldania.app.ui.screens.AuditScreen
import com.jaldania.app.ui.screens.BulkEditScreen
import com.jaldania.app.ui.screens.DocumentsScreen
import com.jaldania.app.ui.screens.LicenseScreen
import com.jaldania.app.ui.screens.RecycleScreen
import com.jaldania.app.ui.screens.SettingsScreen
import com.jaldania.app.ui.screens.SupportScreen
import com.jaldania.app.ui.screens.UsersScreen
import com.jaldania.app.ui.screens.VoiceScreen
import com.jaldania.app.ui.screens.YearCloseScreen
import com.jaldania.app.ui.screens.ChequeEditScreen
import com.jaldania.app.ui.screens.ChequeListScreen

/**
 * route must equal one of the composable routes registered below, since navigate throws for a
 * route the graph does not contain.
 */
private class Tab(val route: String, val label: String, val icon: ImageVector)

/**
 * List order is the left-to-right order of the bottom bar; the first route, "dashboard", is also
 * the host's start destination.
 */
private val tabs = listOf(
    Tab("dashboard", "Home", Icons.Default.Home),
    Tab("stock", "Stock", Icons.Default.Inventory),
    Tab("trade", "Bills", Icons.Default.ReceiptLong),
    Tab("more", "More", Icons.Default.Menu)
)

/** The app's navigation host: the four tabs in a bottom bar, and every screen the app links to. */
@Composable
fun MandiNav() {
    /**
     * One controller for the whole app, remembered across recompositions; every screen receives
     * it.
     */
    val nav = rememberNavController()
    /**
     * Observed as state, so the bar recomposes and moves its highlight whenever the top of the
     * back stack changes.
     */
    val current by nav.currentBackStackEntryAsState()
    Scaffold(
        bottomBar = {
            NavigationBar {
                // A tab is selected only when the current route string equals its route exactly,
                // so on a deeper screen such as "parties" or "lot/{id}" no tab is highlighted.
                tabs.forEach { tab ->
                    NavigationBarItem(
                        selected = current?.destination?.route == tab.route,
                        onClick = {
                            nav.navigate(tab.route) {
                                // Pops everything above the start destination and saves it, so
                                // switching tabs does not pile screens up. For example, from
                                // "stock" with "lots" open, tapping Bills leaves dashboard then
                                // trade on the stack, and the stock branch is saved.
                                popUpTo(nav.graph.findStartDestination().id) { saveState = true }
                                // Tapping the tab already on top does not push a second copy of
                                // it.
                                launchSingleTop = true
                                // Restores the state saved by popUpTo, so going back to a tab
                                // reopens the screens left open there.
                                restoreState = true
                            }
                        },
                        icon = { Icon(tab.icon, contentDescription = null) },
                        label = { Text(tab.label) }
                    )
                }
            }
        }
    ) { pad ->
        NavHost(nav, startDestination = "dashboard", modifier = Modifier.padding(pad)) {
            // The four tab destinations; their route strings must stay in step with the tabs list
            // above.
            composable("dashboard") { DashboardScreen(nav) }
            composable("stock") { StockScreen(nav) }
            composable("trade") { TradeHubScreen(nav) }
            composable("more") { MoreScreen(nav) }

            // Trade: purchases, sales and bills
            composable("purchases") { PurchaseListScreen(nav) }
            composable("sales") { SaleListScreen(nav) }
            // The id is an optional query argument: the screen gets the raw string or null, so the
            // same route serves a new record and an existing one.
            composable("purchase_edit?id={id}") { PurchaseEditScreen(nav, it.arguments?.getString("id")) }
            composable("sale_edit?id={id}") { SaleEditScreen(nav, it.arguments?.getString("id")) }
            composable("purchase_bills") { PurchaseBillListScreen(nav) }
            composable("sale_bills") { SaleBillListScreen(nav) }
            // Bill editors are registered with no argument at all.
            composable("purchase_bill_edit") { PurchaseBillEditScreen(nav) }
            composable("sale_bill_edit") { SaleBillEditScreen(nav) }
            // The path argument is read as a string and converted here. The caller must put a
            // numeric id in the route, because a missing or non-numeric id throws before the
            // screen is built.
            composable("purchase_bill/{id}") { PurchaseBillViewScreen(nav, it.arguments?.getString("id")!!.toLong()) }
            composable("sale_bill/{id}") { SaleBillViewScreen(nav, it.arguments?.getString("id")!!.toLong()) }

            // Masters and search
            composable("parties") { PartyListScreen(nav) }
            composable("party_edit?id={id}") { PartyEditScreen(nav, it.arguments?.getString("id")) }
            // Same numeric-id rule as the bill views: navigate with "party_ledger/" followed by
            // the party id.
            composable("party_ledger/{id}") { PartyLedgerScreen(nav, it.arguments?.getString("id")!!.toLong()) }
            composable("items") { ItemListScreen(nav) }
            composable("item_edit?id={id}") { ItemEditScreen(nav, it.arguments?.getString("id")) }
            composable("charges") { ChargeListScreen(nav) }
            composable("charge_edit?id={id}") { ChargeEditScreen(nav, it.arguments?.getString("id")) }
            composable("godowns") { GodownsScreen(nav) }
            // Search results navigate to routes carried in the hits themselves, so any route a hit
            // produces must be registered in this graph.
            composable("search") { SearchScreen(nav) }

            // Money
            composable("payments") { PaymentsScreen(nav) }
            composable("cheques") { ChequeListScreen(nav) }
            composable("cheque_edit?id={id}") { ChequeEditScreen(nav, it.arguments?.getString("id")) }
            composable("reminders") { RemindersScreen(nav) }
            composable("expenses") { ExpenseListScreen(nav) }
            composable("expense_edit?id={id}") { ExpenseEditScreen(nav, it.arguments?.getString("id")) }
            composable("cash_bank") { CashBankScreen(nav) }
            composable("cash_tally") { CashTallyScreen(nav) }
            composable("bank_recon") { BankReconScreen(nav) }
            composable("loans") { LoansScreen(nav) }
            composable("wages") { WagesScreen(nav) }

            // Stock and farmers
            composable("lots") { LotsScreen(nav) }
            // Unlike the other id routes, this one declares the argument as LongType, so
            // Navigation parses it and getLong reads it directly. The 0L fallback applies only
            // when the entry has no arguments bundle.
            composable("lot/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) {
                LotDetailScreen(nav, it.arguments?.getLong("id") ?: 0L)
            }
            composable("bardan") { BardanScreen(nav) }
            composable("mandi_rates") { MandiRatesScreen(nav) }
            composable("returns") { ReturnsScreen(nav) }
            composable("patti") { PattiScreen(nav) }

            // Reports and GST
            composable("reports") { ReportsScreen(nav) }
            composable("gst_settings") { GstSettingsScreen(nav) }
            composable("gst_returns") { GstReturnsScreen(nav) }

            // Settings, backup and the remaining More links
            composable("settings") { SettingsScreen(nav) }
            composable("bulk_edit") { BulkEditScreen(nav) }
            composable("documents") { DocumentsScreen(nav) }
            composable("audit") { AuditScreen(nav) }
            composable("recycle") { RecycleScreen(nav) }
            composable("users") { UsersScreen(nav) }
            composable("voice") { VoiceScreen(nav) }
            // LicenseScreen takes no controller. It gets false as its first argument, and both
            // callbacks just pop back to the previous screen.
            composable("license") { LicenseScreen(false, { nav.popBackStack() }, { nav.popBackStack() }) }
            composable("support") { SupportScreen(nav) }
            composable("year_close") { YearCloseScreen(nav) }
        }
    }
}
