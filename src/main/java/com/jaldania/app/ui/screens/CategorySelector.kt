/*
 * Stores the picked expense category in shared state, which SaveExpenseClick needs to be non-null
 * before it will save.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

import com.jaldania.app.data.model.ExpenseCategoryEntity

internal class CategorySelector(
    private val catDelegate: MutableState<ExpenseCategoryEntity?>
) : (ExpenseCategoryEntity) -> Unit {
    override fun invoke(category: ExpenseCategoryEntity) {
        catDelegate.value = category
    }
}
