/*
 * Supplies the row content for a lazy list of cash and bank entries, used as the LazyListScope
 * block. Each row shows the entry's net amount and date, plus a button that flips its reconciled
 * flag through the repository, run on the given coroutine scope.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.CashBankEntryEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.tr
import com.jaldania.app.util.Dates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BankReconLazyColumnContent(
    private val entries: State<List<CashBankEntryEntity>>,
    private val scope: CoroutineScope,
    private val features: FeatureRepository,
    private val lang: String,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val items = entries.value
        // Rows are keyed by entry id so each row keeps its identity when the list changes, and
        // duplicate ids make the lazy list throw. The headline shows debit minus credit: 15000
        // minus 5000 paise gives 10000 paise for paiseToRupees.
        lazyListScope.items(items, key = { it.id }) { e ->
            ListItem(
                headlineContent = { Text(Money.paiseToRupees(e.debitPaise - e.creditPaise)) },
                supportingContent = { Text(Dates.format(e.dateEpochDay)) },
                trailingContent = {
                    // Toggles the reconciled flag of the entry
                    TextButton(onClick = {
                        scope.launch {
                            // Saves a copy with the flag inverted, and the launch lets the click
                            // handler return before the update finishes.
                            features.cashBank.update(e.copy(reconciled = !e.reconciled))
                        }
                    }) {
                        if (e.reconciled) {
                            Text(tr("Matched", "\u0aae\u0ab3\u0acd\u0aaf\u0ac1\u0a82", lang))
                        } else {
                            Text(tr("Match", "\u0aae\u0ac7\u0ab3 \u0a95\u0ab0\u0acb", lang))
                        }
                    }
                },
            )
        }
    }
}
