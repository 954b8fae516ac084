/*
 * Turns stored stock, cheque, purchase, sale, expense and charge records into a report for the
 * selected kind and the chosen day range, and builds the settings screen. reportsScreenBuild makes
 * each report row twice, as a readable line and as a CSV row, through reportsScreenBuildAdd, so
 * the list and the export stay row for row in step. It publishes both results to Compose states
 * only once the whole report is built. SettingsScreen loads the saved rounding mode and lays out
 * the settings cards. The backup password state is shared between the backup card and the restore
 * picker's callback.
 */
package com.jaldania.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.R
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.util.Csv
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

// Builds the text of the reports screen: it loads items and parties, then
// writes the rows for whichever report kind is selected, and finally stores
// the lines and the joined CSV text in the given states. It uses these
// members declared elsewhere in this object:
//   readFromDay(state: MutableState<Long>): Long
//   readToDay(state: MutableState<Long>): Long
//   readKind(state: MutableState<String>): String
//   reportsScreenBuildAdd(list: MutableList<String>, builder: StringBuilder, line: String, csvRow: String)
//   setLines(state: MutableState<List<String>>, list: List<String>)
//   setCsv(state: MutableState<String>, s: String)
public object ReportsScreenBuilder {
  /**
   * Reads the kind and day states at the moment each branch runs, and collects output in locals
   * rather than in the states. If the kind matches no branch, the states end up as an empty list
   * and an empty CSV string. The CSV header is appended straight to the builder, so the line list
   * never holds a header row.
   */
  internal suspend fun reportsScreenBuild(
    repo: MandiRepository,
    kind: MutableState<String>,
    fromDay: MutableState<Long>,
    toDay: MutableState<Long>,
    lines: MutableState<List<String>>,
    csv: MutableState<String>,
  ): Unit {
    // The lookup maps hold only active records, and associateBy keeps the last entry for a
    // repeated id. A record that points at an inactive item or party finds nothing here, so its
    // name shows as blank in the text line.
    val itemsById = repo.items.listActive().associateBy { item ->
      item.id
    }
    val partiesById = repo.parties.listActive().associateBy { party ->
      party.id
    }
    // Header and body rows are appended with no separator added here, so any row break must come
    // from what Csv.row returns.
    val csvBuilder = StringBuilder()
    val newLines = ArrayList<String>()

    when (readKind(kind)) {
      "Stock" -> {
        // LOW and YES appear only when the row is low and the item has a positive threshold. An
        // item whose lowStockQtyMilli is 0 is never flagged, even if isLow is true.
        csvBuilder.append(Csv.row("Item", "Unit", "Qty", "Avg cost", "Value", "Low stock"))
        repo.stockRows().forEach { row ->
          ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
              "${row.item.name}  ${Money.qtyToString(row.qtyMilli)} ${row.item.unit}  avg ${
              Money.paiseToRupees(row.avgCostPaise)}  ${Money.paiseToRupees(row.valuePaise)}${if
              (row.isLow && row.item.lowStockQtyMilli > 0) "  LOW" else ""}",
              Csv.row(row.item.name, row.item.unit, Money.qtyToString(row.qtyMilli),
              Money.paiseToRupees(row.avgCostPaise, false), Money.paiseToRupees(row.valuePaise, false),
              if (row.isLow && row.item.lowStockQtyMilli > 0) "YES" else ""))
        }
      }
      "Cheques" -> {
        csvBuilder.append(Csv.row("Cheque no", "Bank", "Party", "Amount", "Date", "Type", "Status", "Status date", "Remarks"))
        // The loop variable names a cheque record. The text line uses Dates.format, while the CSV
        // uses Dates.formatIso for both the cheque date and the status date.
        repo.cheques.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { check ->
          ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
              "${check.chequeNo}  ${check.partyName}  ${Money.paiseToRupees(check.amountPaise)}  ${check.type}/${check.status}  ${Dates.format(check.chequeDateEpochDay)}",
              Csv.row(check.chequeNo, check.bank, check.partyName, Money.paiseToRupees(check.amountPaise, false),
              Dates.formatIso(check.chequeDateEpochDay), check.type, check.status, Dates.formatIso(check.statusDateEpochDay), check.remarks))
        }
      }
      "Purchases" -> {
        csvBuilder.append(Csv.row("Date", "Supplier", "Item", "Qty", "Rate", "Goods", "Billed", "Landed", "Notes"))
        // purchaseLanded is called once per purchase, and only the first element of its pair, the
        // landed total, is used in both outputs. The CSV also carries the goods total, which the
        // text line leaves out.
        repo.purchases.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { purchase ->
          val land = repo.purchaseLanded(purchase)
          ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
              "${Dates.format(purchase.dateEpochDay)}  ${partiesById[purchase.supplierId]?.name ?: ""}  ${itemsById[purchase.itemId]?.name ?: ""}  ${Money.qtyToString(purchase.qtyMilli)} x ${Money.paiseToRupees(purchase.ratePaise)}  billed ${Money.paiseToRupees(purchase.billedTotalPaise)}  landed ${Money.paiseToRupees(land.first)}",
              Csv.row(Dates.formatIso(purchase.dateEpochDay), partiesById[purchase.supplierId]?.name,
              itemsById[purchase.itemId]?.name, Money.qtyToString(purchase.qtyMilli),
              Money.paiseToRupees(purchase.ratePaise, false), Money.paiseToRupees(purchase.goodsTotalPaise, false),
              Money.paiseToRupees(purchase.billedTotalPaise, false), Money.paiseToRupees(land.first, false), purchase.notes))
        }
      }
      "Sales" -> {
        csvBuilder.append(Csv.row("Date", "Customer", "Item", "Qty", "Rate", "Billed", "COGS", "Profit", "Notes"))
        // saleProfit is called once per sale. The CSV uses the sale's own stored cogsPaise next to
        // the profit that saleProfit computed.
        repo.sales.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { sale ->
          val profit = repo.saleProfit(sale)
          ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
              "${Dates.format(sale.dateEpochDay)}  ${partiesById[sale.customerId]?.name ?: ""}  ${itemsById[sale.itemId]?.name ?: ""}  ${Money.qtyToString(sale.qtyMilli)}  billed ${Money.paiseToRupees(sale.billedTotalPaise)}  profit ${Money.paiseToRupees(profit.profitPaise)}",
              Csv.row(Dates.formatIso(sale.dateEpochDay), partiesById[sale.customerId]?.name, itemsById[sale.itemId]?.name,
              Money.qtyToString(sale.qtyMilli), Money.paiseToRupees(sale.ratePaise, false), Money.paiseToRupees(sale.billedTotalPaise, false),
              Money.paiseToRupees(sale.cogsPaise, false), Money.paiseToRupees(profit.profitPaise, false), sale.notes))
        }
      }
      "Expenses" -> {
        csvBuilder.append(Csv.row("Date", "Category", "Amount", "Paid to", "Link", "Mode", "Note"))
        // Category names are looked up by id from the full category list, not from an active-only
        // list.
        val catsById = repo.expenses.listCategories().associateBy { c -> c.id }
        repo.expenses.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { e ->
          val link = when {
            e.purchaseId != null -> "Purchase #${e.purchaseId}"
            e.saleId != null -> "Sale #${e.saleId}"
            else -> "Unlinked"
          }
          ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
              "${Dates.format(e.dateEpochDay)}  ${catsById[e.categoryId]?.name}  ${Money.paiseToRupees(e.amountPaise)}  ${e.paidTo}  $link",
              Csv.row(Dates.formatIso(e.dateEpochDay), catsById[e.categoryId]?.name,
              Money.paiseToRupees(e.amountPaise, false), e.paidTo, link, e.paymentMode, e.note))
        }
      }
      "Charges" -> {
        // Net charge spend by charge name across purchases and sales.
        csvBuilder.append(Csv.row("Kind", "Date", "Charge", "Amount"))
        // Totals are keyed by the exact charge name, so names that differ only in case or spacing
        // total separately. signedTotalPaise is added as given, so negative charges lower the
        // total. For example, charges of 500 and -200 paise under the same name total 300.
        val byName = LinkedHashMap<String, Long>()
        // Purchase charges are all written before sale charges, each group in the order the
        // repository lists them. Both groups feed the same byName map.
        repo.purchases.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { p ->
          repo.purchases.listCharges(p.id).forEach { c ->
            byName[c.name] = (byName[c.name] ?: 0L) + c.signedTotalPaise
            ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
                "Purchase ${Dates.format(p.dateEpochDay)}  ${c.name}  ${Money.paiseToRupees(c.signedTotalPaise)}",
                Csv.row("Purchase", Dates.formatIso(p.dateEpochDay), c.name, Money.paiseToRupees(c.signedTotalPaise, false)))
          }
        }
        repo.sales.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { s ->
          repo.sales.listCharges(s.id).forEach { c ->
            byName[c.name] = (byName[c.name] ?: 0L) + c.signedTotalPaise
            ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
                "Sale ${Dates.format(s.dateEpochDay)}  ${c.name}  ${Money.paiseToRupees(c.signedTotalPaise)}",
                Csv.row("Sale", Dates.formatIso(s.dateEpochDay), c.name, Money.paiseToRupees(c.signedTotalPaise, false)))
          }
        }
        // The summary marker row has blank date and charge cells, so the CSV keeps the same four
        // columns as the detail rows.
        ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder, "— Summary —", Csv.row("Summary", "", "", ""))
        // toSortedMap orders the summary by natural String order, which puts uppercase before
        // lowercase. This order replaces the insertion order that the LinkedHashMap kept.
        byName.toSortedMap().forEach { (name, amt) ->
          ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder,
              "$name  ${Money.paiseToRupees(amt)}",
              Csv.row("Summary", "", name, Money.paiseToRupees(amt, false)))
        }
      }
      "Profit" -> {
        csvBuilder.append(Csv.row("Metric", "Amount"))
        // These running totals are Long paise. Linked expense is only reported here, while net
        // profit subtracts only the unlinked expenses.
        var billed = 0L
        var cogs = 0L
        var profit = 0L
        var linked = 0L
        repo.sales.listInRange(readFromDay(fromDay), readToDay(toDay)).forEach { s ->
          val p = repo.saleProfit(s)
          billed += s.billedTotalPaise
          cogs += s.cogsPaise
          profit += p.profitPaise
          linked += p.linkedExpensePaise
        }
        // Unlinked expenses in range reduce the profit shown here.
        val unlinked = repo.expenses.listInRange(readFromDay(fromDay), readToDay(toDay))
            .filter { e -> e.purchaseId == null && e.saleId == null }
            .sumOf { e -> e.amountPaise }
        // For example, sales profit totalling 50000 paise and unlinked expenses of 12000 paise
        // give a net of 38000 paise. If expenses exceed profit, net is negative and is passed on
        // as it is.
        val net = profit - unlinked
        ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder, "Sales billed  ${Money.paiseToRupees(billed)}", Csv.row("Sales billed", Money.paiseToRupees(billed, false)))
        ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder, "Cost of goods  ${Money.paiseToRupees(cogs)}", Csv.row("COGS", Money.paiseToRupees(cogs, false)))
        ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder, "Expenses linked to sales  ${Money.paiseToRupees(linked)}", Csv.row("Sale-linked expenses", Money.paiseToRupees(linked, false)))
        ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder, "Unlinked other expenses  ${Money.paiseToRupees(unlinked)}", Csv.row("Unlinked expenses", Money.paiseToRupees(unlinked, false)))
        ReportsScreenBuilder.reportsScreenBuildAdd(newLines, csvBuilder, "Net profit  ${Money.paiseToRupees(net)}", Csv.row("Net profit", Money.paiseToRupees(net, false)))
      }
    }

    // The states are written last, so a screen that observes them sees the finished report and
    // never a partial one.
    ReportsScreenBuilder.setLines(lines, newLines)
    ReportsScreenBuilder.setCsv(csv, csvBuilder.toString())
  }

  private fun readFromDay(state: MutableState<Long>): Long = state.value

  private fun readToDay(state: MutableState<Long>): Long = state.value

  private fun readKind(state: MutableState<String>): String = state.value

  private fun reportsScreenBuildAdd(list: MutableList<String>, builder: StringBuilder, line: String, csvRow: String) {
    list.add(line)
    builder.append(csvRow)
  }

  private fun setLines(state: MutableState<List<String>>, list: List<String>) {
    state.value = list
  }

  private fun setCsv(state: MutableState<String>, s: String) {
    state.value = s
  }
}

@Composable
fun SettingsScreen(nav: NavHostController) {
    // The repository comes from the app-wide instance rather than from a parameter, so the screen
    // cannot be given a different repository.
    val repo = MandiApp.instance.repository
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    // The rounding state starts at NONE and shows that value until the effect below replaces it
    // with the saved mode.
    val rounding = remember { mutableStateOf(MoneyRounding.NONE) }
    // The backup password is also the one a restore of an encrypted backup uses.
    val pwd = remember { mutableStateOf("") }
    // The Unit key makes this load run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { rounding.value = repo.roundingMode() }

    // Picks a backup document and restores it; a cancelled pick does nothing.
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { scope.launch { restoreBackup(snack, context, it, pwd.value) } }
    }

    // Window insets are zeroed, so only the scaffold padding and the 16dp column padding are
    // applied.
    Scaffold(
        topBar = { MandiTopBar("Backup & settings", nav, showBack = true) },
        snackbarHost = { SnackbarHost(snack) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { pad ->
        Column(
            Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            DemoModeCard()

            SectionCard("Rounding") {
                // SettingsRoundingSection returns a function, which is applied here to the card's
                // content receiver. It gets the same rounding state that the load effect fills.
                SettingsRoundingSection(rounding, scope, repo).invoke(this)
            }

            SectionCard("Language, look and lock") {
                SettingsSectionContent(scope, snack, nav)
            }

            SectionCard("Auto backup") {
                // with gives SectionContent the AutoBackupSection as its receiver, and that
                // section holds the context, scope and snackbar.
                with(AutoBackupSection(context, scope, snack)) { SectionContent() }
            }

            SectionCard("Backup & restore") {
                // The launcher and the password state are passed in together, so a restore started
                // here reads the password as typed when the picked document comes back.
                SettingsBackupSection(scope, context, restoreLauncher, pwd)
            }

            SectionCard("About") {
                Text(stringResource(R.string.app_name))
            }
        }
    }
}
