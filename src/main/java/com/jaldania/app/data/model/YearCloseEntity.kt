package com.jaldania.app.data.model

/**
 * Marks a year as closed: one row per closed [year].
 *
 * [closedOnDay] is the epoch-day the close is dated; [notes] holds free text
 * about the close.
 */
data class YearCloseEntity(
    val id: Long = 0,
    val year: Int,
    val closedOnDay: Long,
    val notes: String = "",
)
