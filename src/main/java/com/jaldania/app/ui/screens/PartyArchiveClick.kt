/*
 * Archives inside the given coroutine scope, keeping the repository call off the caller.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import kotlinx.coroutines.launch

// Archives the party, then leaves the screen.
internal class PartyArchiveClick(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val repo: MandiRepository,
    private val existingId: Long?,
    private val nav: NavHostController,
) : (() -> Unit) {
    override fun invoke() {
        // existingId must be non-null here, and the back-stack pop waits because both steps run in
        // sequence.
        scope.launch { repo.parties.archive(existingId!!); nav.popBackStack() }
    }
}
