/*
 * Navigation callback that opens the expense edit route with the id set to new.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class NewExpenseNavigation(private val nav: NavHostController) : () -> Unit {
  override fun invoke() {
    nav.navigate("expense_edit?id=new")
  }
}
