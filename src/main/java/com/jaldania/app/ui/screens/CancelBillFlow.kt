/*
 * Runs a sale bill cancel on the IO dispatcher, then reports the outcome to the user in a
 * snackbar.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.SaleBillEntity
import com.jaldania.app.ui.tr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cancelBillFlow(
    snack: SnackbarHostState,
    lang: String,
    features: FeatureRepository,
    bill: SaleBillEntity,
    reason: MutableState<String>,
    cancelOpen: MutableState<Boolean>,
) {
    try {
        // Suspends until the repository call finishes, so the dialog closes and the success
        // message shows only after the cancel has gone through.
        withContext(Dispatchers.IO) { cancelBillCoroutine(features, bill, reason) }
        cancelOpen.value = false
        snack.showSnackbar(tr("Cancelled.", "રદ થયું.", lang))
    } catch (e: Exception) {
        // On failure the dialog stays open with its reason intact, and the snackbar shows the
        // exception message, or Error when there is none.
        snack.showSnackbar(e.message ?: "Error")
    }
}
