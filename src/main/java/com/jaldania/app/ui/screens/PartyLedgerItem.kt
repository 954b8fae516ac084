/*
 * Composable list item that shows a party ledger's debit and credit totals and its balance inside
 * a padded card. The balance row's label is chosen by the sign of the balance, and the amount is
 * shown as an absolute value.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.ui.components.MoneyLine
import com.jaldania.app.ui.components.SectionCard

internal class PartyLedgerItem(
  private val ledger: MandiRepository.PartyLedger
) {
  @Composable
  operator fun invoke(it: LazyItemScope) {
    SectionCard(modifier = Modifier.padding(16.dp)) {
            MoneyLine("Total debit", ledger.debitTotal)
            MoneyLine("Total credit", ledger.creditTotal)
            // A zero balance counts as receivable. For example, -5000 paise shows as "Payable (you
            // owe them)" with 5000.
            MoneyLine(if (ledger.balancePaise >= 0) {
                        "Receivable (they owe you)"
                      } else {
                        "Payable (you owe them)"
                      }, kotlin.math.abs(ledger.balancePaise), true)
          }
  }
}
