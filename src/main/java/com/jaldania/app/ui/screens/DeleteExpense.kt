/*
 * Deletes the expense with the given id, then leaves the screen by popping the back stack.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository

internal suspend fun deleteExpense(
    repo: MandiRepository,
    existingId: Long,
    nav: NavHostController
) {
    repo.expenses.delete(existingId)
    // Reached only after the delete call returns without throwing.
    nav.popBackStack()
}
