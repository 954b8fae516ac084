/*
 * Deletes the cheque for the route id on the given scope, then pops the back stack so the screen
 * closes.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChequeDeleteAction(
    private val scope: CoroutineScope,
    private val repo: MandiRepository,
    private val existingId: Long?,
    private val nav: NavHostController,
) : () -> Unit {
                                            override fun invoke() { scope.launch {
                                                // Back navigation runs after the delete call in the
                                                // same coroutine. existingId must be non-null, or
                                                // the !! throws before anything is deleted.
                                                repo.cheques.delete(existingId!!); nav.popBackStack()
                                            } }
                                        }
