package com.jaldania.app.data.model

/**
 * One lot of stock for an item. `landedPerUnitPaise` is the landed cost per unit, in paise.
 */
data class StockLotEntity(
    val id: Long = 0,
    val itemId: Long,
    val purchaseId: Long?,
    val billId: Long?,
    val lotCode: String,
    val dateEpochDay: Long,
    val openingQtyMilli: Long,
    val remainingQtyMilli: Long,
    val landedPerUnitPaise: Long,
    val grade: String = "",
    val godownId: Long? = null,
    val vehicleNo: String = "",
    val farmerId: Long? = null,
    val adatMode: Boolean = false,
    val barcode: String = "",
    val notes: String = ""
)
