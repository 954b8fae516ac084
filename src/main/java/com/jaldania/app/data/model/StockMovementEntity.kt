package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A single stock movement of an item, optionally tied to a lot.
 *
 * `refId` + `refKind` identify the record the movement came from.
 */
@Entity(tableName = "stock_movements", indices = [Index("lotId"), Index("itemId"), Index("dateEpochDay")])
data class StockMovementEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val itemId: Long,
    val lotId: Long?,
    val dateEpochDay: Long,
    val kind: String,
    val qtyMilli: Long,
    val amountPaise: Long = 0L,
    val reason: String = "",
    val refKind: String = "",
    val refId: Long? = null,
    val godownId: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
