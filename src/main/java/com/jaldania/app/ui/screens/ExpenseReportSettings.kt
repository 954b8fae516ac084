/*
 * Compose screens for the other expenses list, the expense editor and the reports view, all fed by
 * repository flows collected into Compose state. Each screen keeps its fields in remembered
 * `MutableState` holders and hands the holders themselves, not their values, to the setter, click
 * and content objects it builds, so those objects and the composable share the same state. The
 * editor loads an existing expense into those holders whenever its key or the category list
 * changes. The reports screen rebuilds its lines and CSV text into shared holders whenever the
 * range or kind changes. Its Open buttons write whatever the last finished build left into a cache
 * file and hand that file to an outside viewer through a FileProvider URI.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.data.model.ItemEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.domain.PaymentMode
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.theme.Gold
import com.jaldania.app.util.Dates
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import java.io.File
import kotlinx.coroutines.launch

// ===== Other expenses list ===================

@Composable
fun ExpenseListScreen(nav: NavHostController) {
    // All three flows start from empty lists, so the first frames show no categories and no
    // expenses until each flow emits.
    val repo = MandiApp.instance.repository
    // The expense and category lists are kept as `State` objects rather than delegated values so
    // they can be handed to `ExpenseListScreenContent`, which reads them itself; `cats` is the
    // delegated read used by the chip row here.
    val listState = repo.expenses.observeAll().collectAsState(initial = emptyList())
    val catsState = repo.expenses.observeCategories().collectAsState(initial = emptyList())
    val cats by catsState
    // Remembered across recompositions and starting empty; it is only passed on to
    // `ExpenseListScreenContent`.
    val newCat = remember { mutableStateOf("") }
    // This scope belongs to the composition, so a category delete launched in it is cancelled if
    // the screen leaves composition first.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = { MandiTopBar("Other expenses", nav, showBack = true) },
        floatingActionButton = {
            FloatingActionButton(onClick = NewExpenseNavigation(nav)) { Icon(Icons.Default.Add, "Add expense") }
        }
    ) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The categories card is the first item of the lazy list, so it scrolls away together
            // with the rows added below it.
            item {
                Card(Modifier.fillMaxWidth().padding(8.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text("Categories (reusable)", fontWeight = FontWeight.SemiBold)
                        Spacer(Modifier.height(6.dp))
                        // The row scrolls sideways, so every category's chip can be reached.
                        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 6.dp)) {
                            // One chip per category in the latest emitted list, with no
                            // confirmation step. The chip's own click does nothing, and only its
                            // trailing icon acts. A deleted chip disappears once the categories
                            // flow emits the shorter list.
                            cats.forEach { c ->
                                AssistChip(onClick = {}, label = { Text(c.name) },
                                    trailingIcon = { IconButton(onClick = {
                                        scope.launch { repo.expenses.deleteCategory(c.id) }
                                    }) { Icon(Icons.Default.Delete, "remove") } },
                                    modifier = Modifier.padding(2.dp))
                            }
                        }
                        // Static hint text that does not depend on the categories shown above it.
                        Text("View, edit or link categories to a vendor. A category can belong to only one vendor " +
                            "at a time — transfer it from the vendor screen.",
                            style = MaterialTheme.typography.bodySmall, color = Gold)
                    }
                }
            }
            // The built content is applied to this `LazyListScope`, so whatever items it adds come
            // after the categories card.
            ExpenseListScreenContent(catsState, newCat, scope, repo, listState, nav)(this)
        }
    }
}

/**
 * These one-line helpers only read or write a holder's current value; a read made during
 * composition subscribes that composition to the state's changes.
 */
private fun readLong(state: MutableState<Long>): Long = state.value

private fun writeLong(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun readCategory(state: MutableState<ExpenseCategoryEntity?>): ExpenseCategoryEntity? = state.value

private fun readText(state: MutableState<String>): String = state.value

private fun readDescription(state: MutableState<String>): String = state.value

private fun readPaymentMode(state: MutableState<PaymentMode?>): PaymentMode? = state.value

private fun readReference(state: MutableState<String>): String = state.value

private fun readNotes(state: MutableState<String>): String = state.value

private fun readPurchase(state: MutableState<PurchaseEntity?>): PurchaseEntity? = state.value

private fun readSale(state: MutableState<SaleEntity?>): SaleEntity? = state.value

private fun itemList(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

// Falls back to "Item" when the row's item is not in the list or has no name.
internal fun labelPurchase(items: State<List<ItemEntity>>, purchase: PurchaseEntity): String {
    // The item name is looked up by id in the current item list. For example, purchase 12 with
    // itemId 3, and item 3 named Onion in the list, gives "#12 <formatted date> Onion <formatted
    // qty>". The edit screen passes the `observeActive` items, so a purchase whose item is not
    // active gets the "Item" fallback.
    val item = itemList(items).firstOrNull { it.id == purchase.itemId }?.name ?: "Item"
    return "#${purchase.id} ${Dates.format(purchase.dateEpochDay)} $item ${Money.qtyToString(purchase.qtyMilli)}"
}

/**
 * Builds the same label as `labelPurchase` and falls back the same way, using the sale's id, date,
 * item and quantity.
 */
internal fun labelSale(items: State<List<ItemEntity>>, sale: SaleEntity): String {
    val item = itemList(items).firstOrNull { it.id == sale.itemId }?.name ?: "Item"
    return "#${sale.id} ${Dates.format(sale.dateEpochDay)} $item ${Money.qtyToString(sale.qtyMilli)}"
}

@Composable
fun ExpenseEditScreen(nav: NavHostController, idArg: String?) {
    val repository = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    // A missing id or one that is not a whole number (for example "abc") leaves `editId` null, and
    // the screen then acts as a new-expense form.
    val editId = idArg?.toLongOrNull()

    val cats by repository.expenses.observeCategories().collectAsState(initial = emptyList())
    val purch by repository.purchases.observeAll().collectAsState(initial = emptyList())
    val sales by repository.sales.observeAll().collectAsState(initial = emptyList())
    // Kept as a `State` holder, not delegated, because the purchase and sale label providers take
    // the holder and read the item names from it.
    val itemsState = repository.items.observeActive().collectAsState(initial = emptyList())

    // Each field keeps its holder and a delegated var side by side. The var is used for reads and
    // writes here, and the holder is passed to the setter and save objects.
    val dateState = remember { mutableStateOf(Dates.todayEpochDay()) }
    var date by dateState
    val catState = remember { mutableStateOf<ExpenseCategoryEntity?>(null) }
    var cat by catState
    val amountState = remember { mutableStateOf("") }
    var amount by amountState
    val paidToState = remember { mutableStateOf("") }
    var paidTo by paidToState
    val modeState = remember { mutableStateOf(PaymentMode.CASH) }
    var mode by modeState
    val noteState = remember { mutableStateOf("") }
    var note by noteState
    // Selector: "NONE", "PURCHASE" or "SALE"
    val linkKindState = remember { mutableStateOf("NONE") }
    var linkKind by linkKindState
    val purchaseState = remember { mutableStateOf<PurchaseEntity?>(null) }
    var purchase by purchaseState
    val saleState = remember { mutableStateOf<SaleEntity?>(null) }
    var sale by saleState

    // Runs again each time the categories list emits, not only once. On every run for an existing
    // expense it reloads all fields from the repository. The first run sees the empty initial
    // list, so the category stays null until the real list arrives and the effect runs again.
    LaunchedEffect(editId, cats) {
        if (editId == null) {
            // New expense: default the category to the first one.
            if (cat == null) cat = cats.firstOrNull()
            return@LaunchedEffect
        }
        // If no expense has this id, the effect stops and the form keeps its defaults.
        val e = repository.expenses.get(editId) ?: return@LaunchedEffect
        date = e.dateEpochDay
        cat = cats.firstOrNull { it.id == e.categoryId }
        amount = Money.paiseToRupees(e.amountPaise, false)
        paidTo = e.paidTo
        // A stored mode name that matches no `PaymentMode` entry makes `valueOf` throw;
        // `runCatching` turns that into CASH instead of failing the load.
        mode = runCatching { PaymentMode.valueOf(e.paymentMode) }.getOrDefault(PaymentMode.CASH)
        note = e.note
        // A purchase link wins when both ids are set. The linked row is fetched from its
        // repository, not picked from the collected lists, and may come back null.
        when {
            e.purchaseId != null -> { linkKind = "PURCHASE"; purchase = repository.purchases.get(e.purchaseId) }
            e.saleId != null -> { linkKind = "SALE"; sale = repository.sales.get(e.saleId) }
            else -> linkKind = "NONE"
        }
    }

    // The title depends only on whether an id was parsed, not on whether that expense was found.
    Scaffold(topBar = { MandiTopBar(if (editId == null) "New expense" else "Expense", nav, true) }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)) {
            DateField(date, onChange = ExpenseDateSetter(dateState))
            SimpleDropdown("Category", cats, cat, CategorySelector(catState), CategoryNameProvider)
            AppTextField(amount, AmountSetter(amountState), "Amount (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(paidTo, PaidToChange(paidToState), "Paid to")
            // Every `PaymentMode` entry is offered, in declaration order.
            SimpleDropdown("Payment mode", PaymentMode.entries.toList(), mode, PaymentModeChange(modeState), PaymentModeLabel)

            // Link chooser
            SimpleDropdown("Link to a lot (optional)", listOf("NONE", "PURCHASE", "SALE"), linkKind,
                LinkKindChange(linkKindState), LinkKindLabel)
            // Only the dropdown matching the current link kind is shown. Switching kind hides the
            // other dropdown, but its selection stays in its holder.
            if (linkKind == "PURCHASE") {
                SimpleDropdown("Purchase", purch, purchase, PurchaseSelector(purchaseState), PurchaseLabelProvider(itemsState))
            }
            if (linkKind == "SALE") {
                SimpleDropdown("Sale", sales, sale, SaleSelector(saleState), SaleLabelProvider(itemsState))
            }
            AppTextField(note, NoteSetter(noteState), "Note", singleLine = false)

            // The save action is built from the holders of every field plus `editId`, so it works
            // from those shared holders rather than from values copied at composition time.
            Button(onClick = SaveExpenseClick(scope, amountState, catState, editId, repository, nav, dateState,
                paidToState, linkKindState, purchaseState, saleState, modeState, noteState),
                modifier = Modifier.fillMaxWidth()) { Text("Save") }
            // Delete is offered only when an id was parsed.
            if (editId != null) {
                TextButton(onClick = DeleteExpenseClick(scope, repository, editId, nav)) {
                    Text("Delete", color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}

// Report screen: date range, report kind filters, export buttons and the report lines.
@Composable fun ReportsScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val context = LocalContext.current
    val snack = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The range defaults to the first day of the current month through today. For example, if
    // today is the 17th, the report covers the 1st through the 17th.
    val fromDayState = remember { mutableStateOf(Dates.today().withDayOfMonth(1).toEpochDay()) }
    var fromDay by fromDayState
    val toDayState = remember { mutableStateOf(Dates.todayEpochDay()) }
    var toDay by toDayState
    val kindState = remember { mutableStateOf("Purchases") }
    var kind by kindState
    // Seven kinds in all. The first chip row takes four (Purchases, Sales, Profit, Charges) and
    // the second row takes the other three (Stock, Cheques, Expenses).
    val kinds = listOf("Purchases", "Sales", "Profit", "Charges", "Stock", "Cheques", "Expenses")
    // Filled by reportsScreenBuild, so they stay empty until the first build finishes. The exports
    // write whatever the last finished build produced.
    val linesState = remember { mutableStateOf<List<String>>(emptyList()) }
    val lines by linesState
    val csvState = remember { mutableStateOf("") }
    val csv by csvState

    // Rebuilds the report lines and CSV whenever the range or kind changes.
    LaunchedEffect(fromDay, toDay, kind) {
        // The builder gets the holders, so it reads the kind and range from them and writes the
        // results back. When a key changes mid-build, `LaunchedEffect` cancels the running build
        // and starts a new one.
        ReportsScreenBuilder.reportsScreenBuild(repo, kindState, fromDayState, toDayState, linesState, csvState)
    }

    Scaffold(topBar = { MandiTopBar("Reports", nav, true) }, snackbarHost = { SnackbarHost(snack) }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each date is set on its own, and nothing here keeps "From" at or before "To".
                DateField(fromDay, "From") { fromDay = it; Unit }
                DateField(toDay, "To") { toDay = it; Unit }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Tapping a chip changes `kind`, which is one of the effect's keys and so
                    // starts a rebuild.
                    kinds.take(4).forEach { k -> FilterChip(selected = kind == k, onClick = { kind = k }, label = { Text(k) }) }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    kinds.drop(4).forEach { k -> FilterChip(selected = kind == k, onClick = { kind = k }, label = { Text(k) }) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // If the cache folder can't be made, the file is null and the click does
                    // nothing, with no snackbar.
                    OutlinedButton(onClick = {
                        val projectedFile = expenseReportFile(context, ReportsFolder, kind, fromDay, toDay)
                        if (projectedFile != null) {
                            // Any failure while writing the file, building the URI or starting a
                            // viewer is caught here and reported in the snackbar.
                            runCatching {
                                // Writes the CSV from the last finished build, which is empty
                                // before the first build ends. A later open of the same kind and
                                // range overwrites the same file.
                                projectedFile.writeText(csv)
                                // The authority must match the one the app's FileProvider is
                                // declared with. `getUriForFile` throws if the file lies outside
                                // the paths that provider shares, and that failure ends in the
                                // snackbar.
                                val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", projectedFile)
                                // NEW_TASK lets the viewer start from a non-activity context, and
                                // the read grant lets it open the URI. If no app handles the type,
                                // `startActivity` throws and the snackbar shows.
                                context.startActivity(Intent(Intent.ACTION_VIEW).apply { setDataAndType(uri, "text/csv"); flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION })
                            }.onFailure { scope.launch { snack.showSnackbar("Could not open the CSV file") } }
                        }
                    }) { openCsvLabel() }
                    // Lines are joined with newlines here and split again by `writeReportPdf`, so
                    // a line that itself contains a newline becomes two PDF lines.
                    OutlinedButton(onClick = {
                        val text = lines.joinToString("\n")
                        val file = expenseReportPdfFile(context, ReportsFolder, kind, fromDay, toDay)
                        if (file != null) {
                            runCatching {
                                // The PDF title carries only the kind; the date range appears only
                                // in the file name.
                                writeReportPdf(file, "Mandi Report: $kind", text)
                                val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                                context.startActivity(Intent(Intent.ACTION_VIEW).apply { setDataAndType(uri, "application/pdf"); flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION })
                            }.onFailure { scope.launch { snack.showSnackbar("Could not open the PDF file") } }
                        }
                    }) { openPdfLabel() }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // These exports are built from the same holders as the Open buttons, so they
                    // see the same last-built lines and CSV.
                    OutlinedButton(onClick = ReportsExportClick(context, kindState, fromDayState, toDayState, csvState)) { Text("CSV") }
                    OutlinedButton(onClick = ReportsPdfExport(context, kindState, fromDayState, toDayState, linesState)) { Text("PDF") }
                    OutlinedButton(onClick = ReportsXlsxExport(context, kindState, fromDayState, toDayState, csvState)) { Text("Excel") }
                }
                // Leaves the screen by popping the back stack rather than navigating to a fixed
                // route.
                OutlinedButton(onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth()) { reportBackLabel() }
            }
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                // The report lines are added from `linesState`, so the list recomposes when a new
                // build writes to it.
                ReportLinesContent(linesState)(this)
            }
        }
    }
}

/** The cache folder the opened reports are written to, inside the FileProvider's cache path. */
private const val ReportsFolder = "reports"

/** The CSV file an opened report is written to, e.g. reports/report_Sales_<from>_<to>.csv, or null
 *  when its folder can't be made. */
private fun expenseReportFile(context: Context, folder: String, kind: String, fromDay: Long, toDay: Long, ext: String = "csv"): File? =
    File(context.cacheDir, folder).takeIf { it.isDirectory || it.mkdirs() }
        ?.let { File(it, "report_${kind}_${Dates.fmt(fromDay)}_${Dates.fmt(toDay)}.$ext") }

/**
 * Builds the same name as the CSV file with a pdf extension. For example, the Sales report for one
 * range gives report_Sales_<from>_<to>.pdf next to report_Sales_<from>_<to>.csv in the same
 * folder.
 */
private fun expenseReportPdfFile(context: Context, folder: String, kind: String, fromDay: Long, toDay: Long): File? =
    expenseReportFile(context, folder, kind, fromDay, toDay, "pdf")

/** Writes the report's text as a PDF, one line of the text a line of the page. */
private fun writeReportPdf(file: File, title: String, text: String) = com.jaldania.app.util.SimplePdf.write(file, title, text.lines())

@Composable private fun openCsvLabel() { Text("Open CSV") }

@Composable private fun openPdfLabel() { Text("Open PDF") }

/**
 * Declared on `RowScope` because a button's content lambda runs in that scope. The label is built
 * from the current language in `LocalLang`.
 */
@Composable private fun RowScope.reportBackLabel() { with(BackButtonLabel(LocalLang.current)) { invoke() } }

/**
 * These accessors read the reports screen's holders and are internal, so code outside this file
 * can use them.
 */
internal fun reportsKind(state: MutableState<String>): String = state.value

internal fun reportsFromDay(state: MutableState<Long>): Long = state.value

internal fun reportsToDay(state: MutableState<Long>): Long = state.value

internal fun reportsLines(state: MutableState<List<String>>): List<String> = state.value

internal fun reportsCsv(state: MutableState<String>): String = state.value
// Small helpers that read and write Compose state for the expense list, expense edit,
// reports and settings screens.

private fun expenseListExpenses(state: State<List<ExpenseEntity>>): List<ExpenseEntity> = state.value

/**
 * These readers return whatever the flow last emitted, which is the empty initial list before the
 * first emission.
 */
private fun expenseListCategories(state: State<List<ExpenseCategoryEntity>>): List<ExpenseCategoryEntity> = state.value

private fun setExpenseListQuery(state: MutableState<String>, value: String) { state.value = value }

private fun expenseEditCategories(state: State<List<ExpenseCategoryEntity>>): List<ExpenseCategoryEntity> = state.value

private fun expenseEditPurchases(state: State<List<PurchaseEntity>>): List<PurchaseEntity> = state.value

private fun expenseEditSales(state: State<List<SaleEntity>>): List<SaleEntity> = state.value

private fun expenseEditItems(state: State<List<ItemEntity>>): List<ItemEntity> = state.value

/**
 * Each setter replaces the held value outright. Passing null clears a purchase, sale or category
 * selection.
 */
private fun setExpenseEditPurchase(state: MutableState<PurchaseEntity?>, p: PurchaseEntity?) { state.value = p }

private fun setExpenseEditSale(state: MutableState<SaleEntity?>, s: SaleEntity?) { state.value = s }

private fun setExpenseEditCategory(state: MutableState<ExpenseCategoryEntity?>, c: ExpenseCategoryEntity?) { state.value = c }

private fun setExpenseEditName(state: MutableState<String>, value: String) { state.value = value }

private fun setExpenseEditAmount(state: MutableState<String>, value: String) { state.value = value }

private fun setExpenseEditPaymentMode(state: MutableState<PaymentMode>, value: PaymentMode) { state.value = value }

private fun setExpenseEditDate(state: MutableState<String>, value: String) { state.value = value }

private fun setExpenseEditNotes(state: MutableState<String>, value: String) { state.value = value }

private fun setReportsQuery(state: MutableState<String>, value: String) { state.value = value }

private fun setReportsSelection(state: MutableState<List<String>>, value: List<String>) { state.value = value }

private fun setReportsText(state: MutableState<String>, value: String) { state.value = value }

/**
 * Stores the chosen rounding in the holder, and any composition that reads that holder recomposes
 * with it.
 */
internal fun setSettingsRounding(state: MutableState<MoneyRounding>, value: MoneyRounding) { state.value = value }

/**
 * Returns the rounding currently held, the counterpart of `setSettingsRounding` on the same
 * holder.
 */
internal fun settingsRounding(state: MutableState<MoneyRounding>): MoneyRounding = state.value
