package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Movement of an item's stock from one godown to another.
 */
@Entity(tableName = "stock_transfers")
data class StockTransferEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val itemId: Long,
    val lotId: Long?,
    val fromGodownId: Long,
    val toGodownId: Long,
    val qtyMilli: Long,
    val reason: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
