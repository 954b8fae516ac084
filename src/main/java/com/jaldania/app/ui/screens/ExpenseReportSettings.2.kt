package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentMode
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.components.SimpleDropdown
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

@Composable
fun ExpenseEditScreen(nav: NavHostController, idArg: String?) {
    val repository = MandiApp.instance.repository
    val scope = rememberCoroutineScope()
    // A missing or non-numeric idArg opens the screen as a new expense.
    val editId = idArg?.toLongOrNull()

    val cats by repository.expenses.observeCategories().collectAsState(initial = emptyList())
    val purch by repository.purchases.observeAll().collectAsState(initial = emptyList())
    val sales by repository.sales.observeAll().collectAsState(initial = emptyList())
    val items by repository.items.observeActive().collectAsState(initial = emptyList())

    var date by remember { mutableStateOf(Dates.todayEpochDay()) }
    var cat by remember { mutableStateOf<ExpenseCategoryEntity?>(null) }
    var amount by remember { mutableStateOf("") }
    var paidTo by remember { mutableStateOf("") }
    var mode by remember { mutableStateOf(PaymentMode.CASH) }
    var note by remember { mutableStateOf("") }
    // Selector: "NONE", "PURCHASE" or "SALE"
    var linkKind by remember { mutableStateOf("NONE") }
    var purchase by remember { mutableStateOf<PurchaseEntity?>(null) }
    var sale by remember { mutableStateOf<SaleEntity?>(null) }

    // Keyed on cats, so this runs again each time the category list emits, starting from the empty
    // initial list. When editing, every run re-reads the stored expense and overwrites all form
    // fields. A category is matched only once the real list has arrived.
    LaunchedEffect(editId, cats) {
        if (editId == null) {
            // New expense: default the category to the first one.
            if (cat == null) cat = cats.firstOrNull()
            return@LaunchedEffect
        }
        val e = repository.expenses.get(editId) ?: return@LaunchedEffect
        date = e.dateEpochDay
        cat = cats.firstOrNull { it.id == e.categoryId }
        amount = Money.paiseToRupees(e.amountPaise, false)
        paidTo = e.paidTo
        // A stored mode name that matches no PaymentMode entry falls back to CASH instead of
        // throwing.
        mode = runCatching { PaymentMode.valueOf(e.paymentMode) }.getOrDefault(PaymentMode.CASH)
        note = e.note
        when {
            // A purchase link is checked first, so if both ids are set the expense shows as linked
            // to the purchase.
            e.purchaseId != null -> { linkKind = "PURCHASE"; purchase = repository.purchases.get(e.purchaseId) }
            e.saleId != null -> { linkKind = "SALE"; sale = repository.sales.get(e.saleId) }
            else -> linkKind = "NONE"
        }
    }

    Scaffold(topBar = { MandiTopBar(if (editId == null) "New expense" else "Expense", nav, true) }) { pad ->
        Column(Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)) {
            DateField(date) { date = it }
            SimpleDropdown("Category", cats, cat, { cat = it }, { it.name })
            AppTextField(amount, { amount = it }, "Amount (₹)", keyboardType = KeyboardType.Decimal)
            AppTextField(paidTo, { paidTo = it }, "Paid to")
            SimpleDropdown("Payment mode", PaymentMode.entries.toList(), mode, { mode = it }, { it.name })

            // Link chooser
            SimpleDropdown("Link to a lot (optional)", listOf("NONE", "PURCHASE", "SALE"), linkKind,
                { linkKind = it }, { it })
            if (linkKind == "PURCHASE") {
                SimpleDropdown("Purchase", purch, purchase, { purchase = it }, { p ->
                    val nm = items.firstOrNull { it.id == p.itemId }?.name ?: "item"
                    "#${p.id} $nm ${Dates.formatEpochDay(p.dateEpochDay)}"
                })
            }
            if (linkKind == "SALE") {
                SimpleDropdown("Sale", sales, sale, { sale = it }, { s ->
                    val nm = items.firstOrNull { it.id == s.itemId }?.name ?: "item"
                    // The label uses the vehicle number, then the buyer name, then the invoice
                    // number, taking the first that is not blank.
                    val sub = s.vehicleNumber.ifBlank { s.buyerName.ifBlank { s.invoiceNumber } }
                    "$sub - $nm ${Dates.formatEpochDay(s.dateEpochDay)}"
                })
            }
            AppTextField(note, { note = it }, "Note", singleLine = false)

            Button(onClick = {
                scope.launch {
                    val paise = Money.rupeesToPaise(amount)
                    // An amount that converts to zero or fewer paise is not saved, and the screen
                    // stays open.
                    if (paise <= 0) return@launch
                    // Without a category nothing is saved, and the screen stays open.
                    val category = cat ?: return@launch
                    repository.expenses.upsert(
                        ExpenseEntity(
                            id = editId ?: 0L,
                            dateEpochDay = date,
                            categoryId = category.id,
                            purchaseId = if (linkKind == "PURCHASE") purchase?.id else null,
                            saleId = if (linkKind == "SALE") sale?.id else null,
                            amountPaise = paise,
                            paidTo = paidTo,
                            paymentMode = mode.name,
                            note = note,
                        )
                    )
                    // Leaves the screen only after the upsert has returned.
                    nav.popBackStack()
                }
            }, modifier = Modifier.fillMaxWidth()) { Text("Save") }
            // Delete is offered only for an existing expense.
            if (editId != null) {
                TextButton(onClick = {
                    scope.launch { repository.expenses.delete(editId); nav.popBackStack() }
                }) { Text("Delete", color = MaterialTheme.colorScheme.error) }
            }
        }
    }
}
