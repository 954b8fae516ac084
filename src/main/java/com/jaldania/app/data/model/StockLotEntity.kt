package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One lot of stock for an item. `landedPerUnitPaise` is the landed cost per unit, in paise.
 */
@Entity(tableName = "stock_lots", indices = [Index("itemId"), Index("purchaseId"), Index("godownId")])
data class StockLotEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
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
