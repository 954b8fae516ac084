/*
 * Runs saveCharge in the given coroutine scope, so the click handler returns at once. existingId
 * is passed through unchanged and may be null.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChargeSaveAction(
    private val scope: CoroutineScope,
    private val repo: MandiRepository,
    private val existingId: Long?,
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        scope.launch { saveCharge(repo, existingId, nav) }
    }
}
