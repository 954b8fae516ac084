/*
 * Maps an expense category to its name for use as a display label.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ExpenseCategoryEntity

internal object CategoryNameProvider : (ExpenseCategoryEntity) -> String {
    override fun invoke(category: ExpenseCategoryEntity): String = category.name
}
