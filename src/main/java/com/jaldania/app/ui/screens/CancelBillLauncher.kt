/*
 * Click handler that starts the cancel flow for one bill, fixing every input when it is
 * constructed.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.SaleBillEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CancelBillLauncher(
    private val scope: CoroutineScope,
    private val snack: SnackbarHostState,
    private val lang: String,
    private val features: FeatureRepository,
    private val bill: SaleBillEntity,
    private val reason: MutableState<String>,
    private val cancelOpen: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {

        // The flow suspends on IO work and snackbar calls, so it runs in a coroutine launched in
        // scope rather than inside the click itself.
        scope.launch {
            cancelBillFlow(snack, lang, features, bill, reason, cancelOpen)
        }
    }
}
