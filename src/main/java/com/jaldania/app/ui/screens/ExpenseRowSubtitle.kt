/*
 * Draws the second line of an expense row: the category name from the caller, a dot separator,
 * then the amount converted from paise.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.ExpenseEntity
import com.jaldania.app.domain.Money

internal class ExpenseRowSubtitle(private val cat: String, private val e: ExpenseEntity) {
  @Composable
  public fun Content() {
    Text(text = cat + "  ·  " + Money.paiseToRupees(e.amountPaise))
  }
}
