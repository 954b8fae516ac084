/*
 * Click handler that launches deleteExpense in the given coroutine scope, so the click returns at
 * once while the delete and back navigation run later.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteExpenseClick(
    private val scope: CoroutineScope,
    private val repo: MandiRepository,
    private val existingId: Long,
    private val nav: NavHostController
) : () -> Unit {
    override fun invoke() {
        scope.launch { deleteExpense(repo, existingId, nav) }
    }
}
