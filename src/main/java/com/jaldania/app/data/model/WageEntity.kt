package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Staff wage ledger entry: an amount paid to or against a member of staff,
 * kept as its own record.
 *
 * [period] is a free-text pay period, empty by default. [paidFromAccountId]
 * is the account the amount was paid from, if any.
 */
@Entity(tableName = "wages")
data class WageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val staffName: String,
    val dateEpochDay: Long,
    val kind: String,
    val period: String = "",
    val amountPaise: Long,
    val paidFromAccountId: Long?,   // account the wage was paid from
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
