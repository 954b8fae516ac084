package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A market (mandi) rate for an item on one day, in paise. */
@Entity(tableName = "mandi_rates", indices = [Index("itemId"), Index("dateEpochDay")])
data class MandiRateEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val itemId: Long,
    val dateEpochDay: Long,
    val ratePaise: Long,
    val notes: String = ""
)
