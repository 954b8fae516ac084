package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A traded commodity. [unit] holds a UnitType name. Quantities are thousandths and money is whole
 * paise. Archiving clears [active] instead of deleting the row.
 */
@Entity(tableName = "items")
data class ItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val unit: String = "BAG",
    val openingQtyMilli: Long = 0,
    val openingAvgCostPaise: Long = 0,
    val lowStockQtyMilli: Long = 0,
    val perishable: Boolean = false,
    val defaultPurchaseRatePaise: Long = 0,
    val defaultSaleRatePaise: Long = 0,
    // --- GST ---
    val hsnCode: String = "",
    val gstRateScaled: Long = 0,
    val gstExempt: Boolean = true,
    val active: Boolean = true
)
