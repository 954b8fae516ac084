package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cash & Bank journal entry: a dated debit or credit with free-text [particulars].
 * [debitPaise]/[creditPaise] store whole paise. [refKind]/[refId] optionally link the entry to
 * its source record; an empty [refKind] marks a standalone entry.
 */
@Entity(tableName = "cash_bank_entries")
data class CashBankEntryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val accountId: Long,
    val dateEpochDay: Long,
    val debitPaise: Long = 0,
    val creditPaise: Long = 0,
    /** Free-text particulars of the entry. */
    val particulars: String,
    /** Source link kind; "" = standalone entry. */
    val refKind: String = "",
    val refId: Long? = null,
    /** Whether the entry has been reconciled. */
    val reconciled: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
