package com.jaldania.app.data.model

/**
 * A user-defined expense category.
 */
data class ExpenseCategoryEntity(
    val id: Long = 0,
    val name: String,
)
