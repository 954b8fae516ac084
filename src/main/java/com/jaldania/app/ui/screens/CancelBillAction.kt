/*
 * Builds a callback that cancels a purchase bill off the main thread and reports the result in a
 * snackbar.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.PurchaseBillEntity
import com.jaldania.app.ui.tr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun cancelBillAction(
    scope: CoroutineScope,
    snack: SnackbarHostState,
    lang: String,
    features: FeatureRepository,
    bill: PurchaseBillEntity,
    reasonState: MutableState<String>,
    cancelOpenState: MutableState<Boolean>
): () -> Unit = {
    scope.launch {
        try {
            // The reason is read when the callback runs, so it is the latest text typed.
            withContext(Dispatchers.IO) { features.cancelPurchaseBill(bill.id, reasonState.value) }
            // The dialog closes only on success. On failure it stays open so the user can retry.
            cancelOpenState.value = false
            snack.showSnackbar(tr("Cancelled.", "રદ થયું.", lang))
        } catch (e: Exception) {
            // Falls back to "Error" when the exception has no message.
            snack.showSnackbar(e.message ?: "Error")
        }
    }
}
