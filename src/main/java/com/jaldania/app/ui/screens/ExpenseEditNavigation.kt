/*
 * Navigation callback that opens the expense edit route for one expense, with its id passed as the
 * query value.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.model.ExpenseEntity

internal class ExpenseEditNavigation(private val nav: NavHostController, private val e: ExpenseEntity) :
    () -> Unit {
  override fun invoke() {
    nav.navigate("expense_edit?id=" + e.id)
  }
}
