package com.jaldania.app.data.model

/**
 * A single stock movement of an item, optionally tied to a lot.
 *
 * `refId` + `refKind` identify the record the movement came from.
 */
data class StockMovementEntity(
    val id: Long = 0,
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
