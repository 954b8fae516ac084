package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each listed column gets its own index so lookups and filters by supplier, item, date or bill
 * avoid a full table scan.
 */
@Entity(
    tableName = "purchases",
    indices = [
        Index("supplierId"), Index("itemId"), Index("dateEpochDay"), Index("billId"),
    ]
)
/**
 * Amounts are whole paise and quantities are thousandths, so sums stay exact. For example, 2.5 at
 * ₹40.25 is stored as qtyMilli 2500 and ratePaise 4025. An id of 0 lets Room assign one on insert.
 * copy() keeps the existing createdAt.
 */
data class PurchaseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val dateEpochDay: Long,
    val supplierId: Long,
    val itemId: Long,
    val qtyMilli: Long,              // quantity × 1000
    val ratePaise: Long,             // rate × 100

    val goodsTotalPaise: Long,       // goods value
    val billedTotalPaise: Long,      // invoice total
    val landedBeforeExpensesPaise: Long, // landed amount before other expenses
    val roundingMode: String,
    val roundingAdjPaise: Long,

    val notes: String = "",
    val billId: Long? = null,        // set when a bill exists
    val billNo: String = "",

    // Optional / defaulted details
    val cancelled: Boolean = false,
    val vehicleNo: String = "",
    val driverName: String = "",
    val transporterId: Long? = null,
    val lotCode: String = "",
    val grade: String = "",
    val grossWeightMilli: Long = 0,
    val tareWeightMilli: Long = 0,
    val netWeightMilli: Long = 0,
    val godownId: Long? = null,
    val adatMode: Boolean = false,

    // Farmer link (nullable)
    val farmerId: Long? = null,

    // GST snapshot (empty hsnCode ⇒ no GST details recorded).
    val hsnCode: String = "",
    val gstRateScaled: Long = 0,      // % × 100
    val taxableValuePaise: Long = 0,
    val cgstPaise: Long = 0,
    val sgstPaise: Long = 0,
    val igstPaise: Long = 0,
    val cessPaise: Long = 0,

    // When this row was created.
    val createdAt: Long = System.currentTimeMillis(),
)
