/*
 * Click handler for saving an expense. It first checks the amount and category held in shared
 * state, then launches saveExpense in the given scope with all the form state. If either check
 * fails, the click returns without saving and without navigating.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.PurchaseEntity
import com.jaldania.app.data.model.SaleEntity
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.PaymentMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveExpenseClick(
    private val scope: CoroutineScope,
    private val amountDelegate: MutableState<String>,
    private val catDelegate: MutableState<ExpenseCategoryEntity?>,
    private val existingId: Long?,
    private val repo: MandiRepository,
    private val nav: NavHostController,
    private val dateDelegate: MutableState<Long>,
    private val paidToDelegate: MutableState<String>,
    private val linkKindDelegate: MutableState<String>,
    private val purchaseDelegate: MutableState<PurchaseEntity?>,
    private val saleDelegate: MutableState<SaleEntity?>,
    private val modeDelegate: MutableState<PaymentMode>,
    private val noteDelegate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A null result from Money.rupeesToPaise ends the click; otherwise amt is the amount in
        // paise.
        val amt = Money.rupeesToPaise(amountDelegate.value) ?: return
        // A missing category also cancels the save; both checks run before any coroutine starts.
        val cat = catDelegate.value ?: return
        // The other form values are read inside saveExpense when the coroutine runs, not at the
        // moment of the click.
        scope.launch {
            saveExpense(
                existingId, cat, amt, repo, nav,
                dateDelegate, paidToDelegate, linkKindDelegate, purchaseDelegate,
                saleDelegate, modeDelegate, noteDelegate
            )
        }
    }
}
