package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Marks a year as closed: one row per closed [year].
 *
 * [closedOnDay] is the epoch-day the close is dated; [notes] holds free text
 * about the close.
 */
@Entity(tableName = "year_closes")
data class YearCloseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val year: Int,
    val closedOnDay: Long,
    val notes: String = "",
)
