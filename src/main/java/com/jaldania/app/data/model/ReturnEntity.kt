/*
 * Room row for the returns table, with one returned item per row for a party, indexed by epoch day
 * and party id to speed lookups on those columns.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Money is held as whole paise and quantity as integer milli-units, so no floating point is
 * needed; lotId may be null, and createdAt defaults to construction time.
 */
@Entity(tableName = "returns", indices = [Index("dateEpochDay"), Index("partyId")])
data class ReturnEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val kind: String,
    val partyId: Long,
    val itemId: Long,
    val lotId: Long?,
    val qtyMilli: Long,
    val amountPaise: Long,
    val restock: Boolean = true,
    val billNo: String = "",
    val notes: String = "",
    val reason: String = "01",
    val taxableValuePaise: Long = 0L,
    val cgstPaise: Long = 0L,
    val sgstPaise: Long = 0L,
    val igstPaise: Long = 0L,
    val cessPaise: Long = 0L,
    val createdAt: Long = System.currentTimeMillis()
)
