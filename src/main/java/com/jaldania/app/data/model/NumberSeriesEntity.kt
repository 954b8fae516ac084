package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The last number issued in one bill-number series, keyed by the series key. */
@Entity(tableName = "number_series")
data class NumberSeriesEntity(
    @PrimaryKey val key: String,
    val lastNumber: Long
)
