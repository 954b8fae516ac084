/*
 * Builds the body of the expense list as a function object that is applied to a LazyListScope. It
 * reads categories and expenses from Compose State each time it runs, and it writes typed text
 * back through newCatState. The Add button launches the category insert on the given scope. Each
 * expense row resolves its category name and link text, and its click handler comes from
 * ExpenseEditNavigation with the shared nav controller.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.util.Dates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of the expense list: a category header, an empty-state row and one row per expense.
 */
internal class ExpenseListScreenContent(
    private val catsState: State<List<ExpenseCategoryEntity>>,
    private val newCatState: MutableState<String>,
    private val scope: CoroutineScope,
    private val repo: MandiRepository,
    private val listState: State<List<ExpenseEntity>>,
    private val nav: NavHostController,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The header item is always emitted first, even with no expenses, so categories can be
        // added from an empty screen.
        listScope.item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = newCatState.value,
                    onValueChange = { newCatState.value = it },
                    label = { Text("New category") },
                    modifier = Modifier.weight(1f),
                )
                // The field is cleared on every tap, even when the trimmed text is blank and
                // nothing is inserted; for example, "  " is simply discarded.
                Button(onClick = {
                    val name = newCatState.value.trim()
                    if (name.isNotEmpty()) {
                        // The insert runs asynchronously on scope, so the click handler returns
                        // before the repository write finishes.
                        scope.launch { repo.expenses.insertCategory(ExpenseCategoryEntity(name = name)) }
                    }
                    newCatState.value = ""
                }) {
                    Text("Add")
                }
            }
        }
        // This row is added alongside the items call below, which then contributes no rows for an
        // empty list.
        if (listState.value.isEmpty()) {
            listScope.item {
                Text("No expenses yet")
            }
        }
        // Rows are keyed by expense id, so the ids in listState must be unique; Compose rejects
        // duplicate keys.
        listScope.items(
            listState.value,
            key = { it.id },
            contentType = ExpenseListNoContentType,
        ) { e ->
            // Category name falls back to a generic label when the category is missing
            val name = catsState.value.firstOrNull { it.id == e.categoryId }?.name ?: "Expense"
            // A purchase link takes precedence over a sale link: an expense with purchaseId 5 and
            // saleId 9 shows "Linked to purchase #5".
            val link = when {
                e.purchaseId != null -> "Linked to purchase #${e.purchaseId}"
                e.saleId != null -> "Linked to sale #${e.saleId}"
                else -> "Unlinked \u00b7 daily expense"
            }
            // ExpenseRowSubtitle builds the headline from the resolved name, and the supporting
            // line joins the date, the payee (a dash when blank) and the link text.
            ListItem(
                headlineContent = { ExpenseRowSubtitle(name, e).Content() },
                modifier = Modifier.clickable(onClick = ExpenseEditNavigation(nav, e)),
                supportingContent = {
                    val paidTo = e.paidTo.ifBlank { "\u2014" }
                    Text("${Dates.format(e.dateEpochDay)}  \u00b7  $paidTo  \u00b7  $link")
                },
            )
        }
    }
}
