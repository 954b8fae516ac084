package com.jaldania.app.data.model

/**
 * Movement of an item's stock from one godown to another.
 */
data class StockTransferEntity(
    val id: Long = 0,
    val dateEpochDay: Long,
    val itemId: Long,
    val lotId: Long?,
    val fromGodownId: Long,
    val toGodownId: Long,
    val qtyMilli: Long,
    val reason: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
