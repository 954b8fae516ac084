/*
 * Builds the app's main Compose screens: a shared top bar, a demo-mode notice, the dashboard, the
 * stock list, the invoices hub and a menu of links to other routes. Each screen sits in a Scaffold
 * that uses MandiTopBar and passes zero content window insets, so the status-bar inset is handled
 * only by the top bar's own windowInsets. The dashboard and stock screens collect several
 * repository flows as state and key a LaunchedEffect on them. Whenever one of those lists emits,
 * the repository query reruns and its result goes into remembered state that the list reads.
 * Screens move between each other by string routes on the NavHostController.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.R
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.security.SessionStore
import com.jaldania.app.ui.components.EmptyHint
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.components.StatLine
import com.jaldania.app.ui.theme.GreenDark
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

/**
 * Shared primary-coloured top bar. It shows the logo mark and title, a DEMO pill while
 * SessionStore reports demo mode, an optional back arrow, and any caller actions placed on the
 * right.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MandiTopBar(
    title: String,
    nav: NavHostController? = null,
    showBack: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // Decides whether the DEMO pill is drawn after the title.
    val demo = SessionStore.isDemo(MandiApp.instance)
    TopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The logo mark shows only when showBack is false, so the logo and the back arrow
                // never appear together.
                if (!showBack) {
                    Image(
                        painter = painterResource(R.drawable.ic_logo_mark),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Spacer(Modifier.size(8.dp))
                }
                // weight(1f, fill = false) lets a long title shrink and end in an ellipsis to
                // leave room for the pill. A short title is not stretched, so the pill stays right
                // after the text instead of being pushed to the far end.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.SemiBold
                )
                if (demo) {
                    Spacer(Modifier.size(8.dp))
                    // RoundedCornerShape(50) rounds each corner by half the height, giving a pill.
                    // The translucent white keeps it readable on the primary-coloured bar.
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = Color.White.copy(alpha = 0.22f)
                    ) {
                        Text(
                            text = "DEMO",
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.ExtraBold,
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp)
                        )
                    }
                }
            }
        },
        navigationIcon = {
            if (showBack && nav != null) {
                // The arrow needs both showBack and a non-null nav. If showBack is true but nav is
                // null, the bar shows neither the arrow nor the logo.
                IconButton(onClick = { nav.popBackStack() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
            }
        },
        actions = actions,
        windowInsets = WindowInsets.statusBars,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        )
    )
}

/**
 * Demo-mode notice with a reset action and a way out. It composes nothing when not in demo mode,
 * so callers can place it unconditionally.
 */
@Composable
fun DemoModeCard() {
    if (!SessionStore.isDemo(MandiApp.instance)) return
    // The scope is tied to this card's composition, so a reset that is still running is cancelled
    // if the card leaves the screen.
    val scope = rememberCoroutineScope()
    SectionCard(title = "Demo mode") {
        Text("You are using sample books in a separate database. Nothing here mixes with real bills.")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            OutlinedButton(onClick = {
                scope.launch {
                    MandiApp.instance.resetDemo()
                }
            }) { Text("Reset to samples") }
            // leaveDemo is called straight from the click handler, unlike resetDemo, which runs
            // inside a coroutine.
            Button(onClick = {
                MandiApp.instance.leaveDemo()
            }) { Text("Use my real books") }
        }
    }
}

/**
 * Home dashboard. It holds the backup reminder, the demo card, the purchase, sales, profit and
 * expense tiles, and the quick actions, all in one lazy list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    // Stays null until the first dashboard load finishes. Until then the tiles show zeros.
    val dash = remember { mutableStateOf<MandiRepository.Dashboard?>(null) }
    // Starts false, so the backup reminder stays hidden until the effect has checked the last
    // backup time.
    val backupStale = remember { mutableStateOf(false) }
    // Each flow starts from an empty list. The effect below therefore runs once with empty lists
    // at first composition, then again as each flow emits. Items use observeActive while the other
    // four use observeAll.
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    val purchases by repo.purchases.observeAll().collectAsState(initial = emptyList())
    val sales by repo.sales.observeAll().collectAsState(initial = emptyList())
    val expenses by repo.expenses.observeAll().collectAsState(initial = emptyList())
    val cheques by repo.cheques.observeAll().collectAsState(initial = emptyList())

    // The five lists serve only as change triggers and are not passed to dashboard(). Any change
    // cancels a run still in progress and queries again for today's epoch day.
    LaunchedEffect(items, purchases, sales, expenses, cheques) {
        dash.value = repo.dashboard(Dates.todayEpochDay())
        // Missing settings default to "0", and an unparsable value also becomes 0. Both therefore
        // count as never backed up. The value is compared with currentTimeMillis, so it is treated
        // as epoch milliseconds.
        val last = MandiApp.instance.features.setting("last_backup_at", "0").toLongOrNull() ?: 0L
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
        val threeDaysMs = 3 * 24 * 60 * 60 * 1000L
        // Example: a backup taken four days ago gives a difference of 345,600,000, which exceeds
        // 259,200,000, so the state is stale. Exactly three days is not stale because the test is
        // strict. A timestamp in the future gives a negative difference and is not stale either.
        backupStale.value = last == 0L || System.currentTimeMillis() - last > threeDaysMs
    }

    // DashboardTopBarActions(nav) returns a row-scoped lambda that is invoked with this row's
    // receiver. Its actions therefore sit before the More button, which opens settings.
    Scaffold(topBar = {
        MandiTopBar("Mandi Trading", actions = {
            DashboardTopBarActions(nav)(this)
            IconButton(onClick = { nav.navigate("settings") }) {
                Icon(Icons.Default.MoreVert, contentDescription = "More")
            }
        })
    }, contentWindowInsets = WindowInsets(0, 0, 0, 0)) { pad ->
        val dashboard = dash.value
        // Scaffold padding is applied as a modifier, and the 16 dp content padding sits inside it,
        // so the list scrolls under neither the bar nor the screen edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The reminder is offered only outside demo mode and only once the effect has found
            // the backup stale.
            if (!SessionStore.isDemo(MandiApp.instance) && backupStale.value) {
                item { BackupReminderItem(nav) }
            }
            // This item always exists; outside demo mode DemoModeCard returns before drawing
            // anything.
            item { DemoModeCard() }
            // The tiles show zeros until the first dashboard result arrives.
            item { PurchaseSalesRow(dashboard) }
            // Both rows receive the nullable result directly and handle the null case themselves.
            item { ProfitExpensesRow(dashboard) }
            item { DashboardStatTiles(dashboard) }
            // The Column stacks whatever DashboardQuickActions emits inside a single list item.
            item { Column { DashboardQuickActions(nav) } }
            item {
                // A separate full tile that opens the trade hub route, the same screen
                // TradeHubScreen draws.
                QuickAction("Invoices & bills", Icons.Default.Description) { nav.navigate("trade") }
            }
        }
    }
}

/**
 * Tappable tile with a round icon badge above a label. It is internal, so other files in this
 * module can reuse it, and a caller modifier can size it, for example inside a row.
 */
@Composable
internal fun QuickAction(label: String, icon: ImageVector, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Passing onClick to Surface makes the whole tile clickable. Zero tonal and shadow elevation
    // keep it flat, and the container colour is primaryContainer at 55 % alpha.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.55f),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Column(
            Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The icon sits in a 40 dp circle filled with GreenDark and is drawn at 22 dp in
            // white.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(GreenDark, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null because the label text below already names the
                // action.
                Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color.White)
            }
            Text(label, color = GreenDark, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/**
 * Stock overview listing one row per stock entry from the repository, with a Lots shortcut in the
 * top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StockScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    // Starts empty, so the empty hint is what shows until the first stockRows() result arrives.
    val rows = remember { mutableStateOf<List<MandiRepository.StockRow>>(emptyList()) }
    val items by repo.items.observeActive().collectAsState(initial = emptyList())
    val purchases by repo.purchases.observeAll().collectAsState(initial = emptyList())
    val sales by repo.sales.observeAll().collectAsState(initial = emptyList())
    val expenses by repo.expenses.observeAll().collectAsState(initial = emptyList())

    // Items, purchases, sales and expenses act as refresh triggers; cheques are not watched here,
    // unlike on the dashboard.
    LaunchedEffect(items, purchases, sales, expenses) {
        rows.value = repo.stockRows()
    }

    Scaffold(topBar = {
        MandiTopBar("Stock", actions = {
            TextButton(onClick = { nav.navigate("lots") }) { Text("Lots") }
            StockTopBarActions(nav)(this)
        })
    }, contentWindowInsets = WindowInsets(0, 0, 0, 0)) { pad ->
        if (rows.value.isEmpty()) {
            // An empty list covers both the time before stockRows() has returned and a real empty
            // result, and the same hint shows for both.
            Column(Modifier.padding(pad)) {
                EmptyHint(
                    "No items yet. Add an item (for example Onion, unit Gunn) to start tracking stock."
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(pad)
            ) {
                // StockScreenListContent gets the state holder rather than the list, so it reads
                // rows.value itself. The lambda it returns is invoked with this LazyListScope to
                // add the rows.
                StockScreenListContent(rows, nav)(this)
            }
        }
    }
}

/**
 * Hub for purchases, sales and returns. Its top bar gets no nav, so it shows the logo rather than
 * a back arrow.
 */
@Composable
fun TradeHubScreen(nav: NavHostController) {
    Scaffold(topBar = { MandiTopBar("Invoices & bills") }, contentWindowInsets = WindowInsets(0, 0, 0, 0)) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each section runs the lambda returned by its section function with the card's
            // content receiver, then adds a register button and a new-entry button.
            SectionCard(title = "Purchases") {
                TradeHubGoodsSection(nav).invoke(this)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { nav.navigate("purchase_bills") }) { Text("Purchases register") }
                    Button(onClick = { nav.navigate("purchase_bill_edit") }) { Text("New purchase entry") }
                }
            }
            SectionCard(title = "Sales") {
                TradeHubSalesSection(nav).invoke(this)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { nav.navigate("sale_bills") }) { Text("Sale register") }
                    Button(onClick = { nav.navigate("sale_bill_edit") }) { Text("New sale entry") }
                }
            }
            // Returns has no register or new-entry buttons; only its section content is shown.
            SectionCard(title = "Returns / patti") { TradeHubReturnsSection(nav).invoke(this) }
        }
    }
}

/**
 * Menu of every secondary record screen. Each row shows a title and a subtitle and navigates to
 * its route when tapped.
 */
@Composable
fun MoreScreen(nav: NavHostController) {
    // Local class, visible only inside this function.
    data class Link(val title: String, val subtitle: String, val route: String)

    // Rebuilt on every recomposition; list order is display order. Each route must match a
    // destination in the navigation graph, otherwise navigate fails when the row is tapped.
    val links = listOf(
        Link("Parties & ledgers", "Suppliers, customers, farmers, agents, outstanding", "parties"),
        Link("Items", "Units, opening stock, low-stock, HSN, GST rate", "items"),
        Link("Charge types & rates", "Commissions, freight, hamali, discounts, GST, SAC", "charges"),
        Link("Payments & receipts", "Cash, bank, UPI, part payments, advances", "payments"),
        Link("Other expenses", "Generic costs; link to a lot or keep as daily expenses", "expenses"),
        Link("Lots, wastage & ageing", "Lot QR, write-off, transfers", "lots"),
        Link("Godowns", "Warehouses and cold storage", "godowns"),
        Link("Bardan (empty bags)", "Empty bag stock", "bardan"),
        Link("Cash and bank book", "Running balances", "cash_bank"),
        Link("Daily cash tally", "Opening, receipts, closing, variance", "cash_tally"),
        Link("Bank reconciliation", "Match bank book entries", "bank_recon"),
        Link("Loans", "Money given or taken", "loans"),
        Link("Salary and majuri", "Staff wages", "wages"),
        Link("Returns", "Customer and supplier returns", "returns"),
        Link("Farmer patti / adat", "Settlement slip", "patti"),
        Link("Mandi rates", "Daily yard rate and trend", "mandi_rates"),
        Link("PDC and payment reminders", "Post-dated cheques and WhatsApp reminders", "reminders"),
        Link("Reports", "Purchases, sales, profit, charges, cheques, Excel / PDF", "reports"),
        Link("GSTR-1 and GSTR-3B", "From and to date, Excel, JSON, PDF", "gst_returns"),
        Link("GST settings", "GSTIN, state, rates, HSN / SAC", "gst_settings"),
        Link("All documents", "Photos, PDFs and videos on every entry", "documents"),
        Link("Search", "Bills, parties, cheques, items, files", "search"),
        Link("Audit log", "Who changed what", "audit"),
        Link("Recycle bin", "Cancelled and deleted entries", "recycle"),
        Link("Users and roles", "Owner, staff, accountant", "users"),
        Link("Voice entry", "Speak a Gujarati bill", "voice"),
        Link("License and plan", "Activate a key or log in", "license"),
        Link("Support", "WhatsApp with customer ID", "support"),
        Link("Year-end closing", "Close the year, keep history", "year_close"),
        Link("Backup & settings", "Backup, PIN, language, dark mode", "settings")
    )
    // Unlike the other screens, this list has no horizontal content padding. ListItem supplies its
    // own insets and dividers run edge to edge.
    Scaffold(topBar = { MandiTopBar("Add or check records") }, contentWindowInsets = WindowInsets(0, 0, 0, 0)) { pad ->
        LazyColumn(
            modifier = Modifier.padding(pad),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Heading as the first lazy item, so it scrolls away with the links.
            item {
                Text(
                    "Everything separate from sales and purchases lives here",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(16.dp)
                )
            }
            // Rows have no keys, so they are identified by position. That works because the list
            // is fixed.
            items(links) { link ->
                ListItem(
                    headlineContent = { Text(link.title) },
                    supportingContent = { Text(link.subtitle) },
                    modifier = Modifier.clickable { nav.navigate(link.route) }
                )
                // Every row, the last included, is followed by a divider.
                HorizontalDivider()
            }
        }
    }
}
