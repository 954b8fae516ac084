package com.jaldania.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChip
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.ui.theme.Gold
import kotlinx.coroutines.launch

// ===== Other expenses list ===================

@Composable
fun ExpenseListScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    // Both lists start empty, so the first frames show no expenses or chips until the repository
    // flows emit.
    val list by repo.expenses.observeAll().collectAsState(initial = emptyList())
    val cats by repo.expenses.observeCategories().collectAsState(initial = emptyList())
    var newCat by remember { mutableStateOf("") }
    // Saves and deletes launched here belong to this screen's composition and are cancelled if the
    // screen leaves it before they finish.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = { MandiTopBar("Other expenses", nav, showBack = true) },
        floatingActionButton = {
            FloatingActionButton(onClick = { nav.openNewExpense() }) { Icon(Icons.Default.Add, null) }
        }
    ) { pad ->
        LazyColumn(Modifier.padding(pad)) {
            // The category editor is the first lazy item, so it scrolls away with the expense
            // rows.
            item {
                Card(Modifier.fillMaxWidth().padding(8.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text("Categories (reusable)", fontWeight = FontWeight.SemiBold)
                        Spacer(Modifier.height(6.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            OutlinedTextField(newCat, { newCat = it }, label = { Text("New category name") },
                                modifier = Modifier.weight(1f))
                            TextButton(onClick = {
                                val n = newCat.trim()
                                if (n.isNotEmpty()) scope.launch {
                                    repo.expenses.saveCategory(ExpenseCategoryEntity(name = n))
                                    // Cleared only after saveCategory returns, so the typed name
                                    // stays visible while the save is pending.
                                    newCat = ""
                                }
                            }) { Text("Add") }
                        }
                        Row(Modifier.fillMaxWidth().padding(top = 6.dp)) {
                            cats.forEach { c ->
                                AssistChip(onClick = {}, label = { Text(c.name) },
                                    trailingIcon = { IconButton(onClick = {
                                        scope.launch { repo.expenses.deleteCategory(c) }
                                    }) { Icon(Icons.Default.Delete, "remove") } },
                                    modifier = Modifier.padding(2.dp))
                            }
                        }
                        // This only states the one-vendor rule; nothing on this screen links
                        // categories to vendors.
                        Text("View, edit or link categories to a vendor. A category can belong to only one vendor " +
                            "at a time — transfer it from the vendor screen.",
                            style = MaterialTheme.typography.bodySmall, color = Gold)
                    }
                }
            }
            items(list) { e ->
                ElevatedCard(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)
                    .clickable { nav.openNewExpense(e.id) }) {
                    Column(Modifier.padding(12.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(inr(e.amount), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                            Spacer(Modifier.width(8.dp))
                            StatusChip(e.category, Color(0xFF455A64))
                        }
                        // A null category shows as "-", and the description segment, with its
                        // separator, is left out when the description is null.
                        Text("${e.expenseDate} • ${e.category ?: "-"}" +
                            (e.description?.let { " • $it" } ?: ""),
                            style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
