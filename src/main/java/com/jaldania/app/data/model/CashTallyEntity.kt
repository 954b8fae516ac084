package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One day's cash-box tally; all money fields are whole paise stored as Long.
 */
@Entity(tableName = "cash_tallies")
data class CashTallyEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,          // LocalDate.toEpochDay()
    val openingPaise: Long,
    val receiptsPaise: Long,
    val paymentsPaise: Long,
    val closingBookPaise: Long,      // what the system says should be in the cash box
    val countedPaise: Long,          // what was actually counted
    val variancePaise: Long,
    val notes: String = ""
)
