package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Bardan (bag) stock ledger entry. Quantities are stored in 1/1000 units. [refKind]/[refId]
 * optionally link the entry back to the record it came from.
 */
@Entity(tableName = "bardan_entries")
data class BardanEntryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val kind: String,
    val qtyMilli: Long,
    val notes: String = "",
    val refKind: String = "",
    val refId: Long? = null
)
