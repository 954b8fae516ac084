/*
 * Zero-argument callback that launches a coroutine on the given scope to archive the item with
 * existingId, then pops the navigation back stack.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ItemEditArchiveAction(
    private val scope: CoroutineScope,
    private val repo: MandiRepository,
    private val existingId: Long?,
    private val nav: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            repo.items.archive(existingId!!)
            // Runs only after archive returns, so the screen closes once archiving is done.
            nav.popBackStack()
        }
    }
}
