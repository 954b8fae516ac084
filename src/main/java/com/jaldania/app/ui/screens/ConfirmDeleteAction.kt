/*
 * Runs when the user confirms a delete: it hides the dialog at once, then in a coroutine deletes
 * the purchase or the sale and pops the back stack.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Confirms the deletion dialog: closes it, removes the record, then navigates back.
internal class ConfirmDeleteAction(
    private val scope: CoroutineScope,
    private val confirmDelete: MutableState<Boolean>,
    private val isPurchase: Boolean,
    private val repo: MandiRepository,
    private val existingId: Long?,
    private val nav: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        confirmDelete.value = false
        scope.launch {
            // existingId must not be null here, or the coroutine throws NullPointerException.
            if (isPurchase) repo.deletePurchase(existingId!!) else repo.deleteSale(existingId!!)
            // Runs only after the delete returns, so a throwing delete leaves this screen open.
            nav.popBackStack()
        }
    }
}
