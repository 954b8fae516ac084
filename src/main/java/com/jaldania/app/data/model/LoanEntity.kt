package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A loan given or taken. Outstanding is principalPaise minus repaidPaise; partyId is null when
 * the loan is recorded by name only.
 */
@Entity(tableName = "loans")
data class LoanEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val partyId: Long? = null,
    val partyName: String,
    val dateEpochDay: Long,
    val kind: String,
    val principalPaise: Long,
    val interestRateScaled: Long,
    val repaidPaise: Long = 0,
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
