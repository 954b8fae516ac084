package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ExpenseEntity

/**
 * Content type for expense rows; every row shares the same (null) type.
 */
internal object ExpenseListNoContentType : (ExpenseEntity) -> Any? {
    /**
     * With one shared null type, any row's composition can be reused.
     */
    override fun invoke(e: ExpenseEntity): Any? = null
}
