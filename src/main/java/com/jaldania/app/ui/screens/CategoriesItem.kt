/*
 * Shows a card that lists expense categories and lets the user add a new one. The list is read
 * from a State passed in by the caller, so the card redraws when that state changes. The typed
 * text lives in a shared MutableState. Pressing Add does nothing for blank input. Otherwise it
 * starts a coroutine on the given scope that saves the trimmed name through the repository and
 * then clears the field.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.SectionCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CategoriesItem(private val cats: State<List<ExpenseCategoryEntity>>, private val
    newCat: MutableState<String>, private val scope: CoroutineScope, private val repo: MandiRepository) {
  @Composable
  public fun LazyItemScope.Content() {
    SectionCard(modifier = Modifier.padding(16.dp), title = "Categories") {
      Text(text =
          "Keep categories general (transport, labour, packing, office, miscellaneous, and any you add).",
          style = MaterialTheme.typography.bodySmall)
      for (c in cats.value) {
        Text(text = "• " + c.name, modifier = Modifier.padding(vertical = 2.dp))
      }
      AppTextField(value = newCat.value, onValueChange = { newCat.value = it }, label = "New category")
      TextButton(onClick = {
        if (newCat.value.isBlank()) return@TextButton
        scope.launch {
          // The field is cleared only after insertCategory returns, so if the insert throws, the
          // typed text stays. No duplicate check is made here, so insertCategory decides what
          // happens to an existing name.
          repo.expenses.insertCategory(ExpenseCategoryEntity(name = newCat.value.trim()))
          newCat.value = ""
        }
      }, content = { Text("Add") })
    }
  }
}
