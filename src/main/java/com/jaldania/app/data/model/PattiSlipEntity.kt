/*
 * Persists farmer slips as Room rows in patti_slips, with all amounts in whole paise.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * saleBillId is nullable, so a slip can exist without a linked sale bill.
 */
@Entity(tableName = "patti_slips")
data class PattiSlipEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val slipNo: String,
    val dateEpochDay: Long,
    val farmerId: Long,
    val saleBillId: Long?,
    val grossPaise: Long,
    val deductionsPaise: Long,
    val advancesAdjustedPaise: Long,
    val netPayablePaise: Long,
    val details: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
