/*
 * Defines one Room row of the sales table for a single sale line. Money is held as Long paise and
 * quantities and weights as Long milli values, so totals involve no floating point. The defaults
 * let callers supply only the core sale fields.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, leaving id at its default 0 makes Room assign a new key on insert. createdAt
 * is read from the clock when the object is built, not when the row is written.
 */
@Entity(tableName = "sales")
data class SaleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val dateEpochDay: Long,
    val customerId: Long,
    val itemId: Long,
    val qtyMilli: Long,
    val ratePaise: Long,
    val goodsTotalPaise: Long,
    val billedTotalPaise: Long,
    val avgCostPaiseSnapshot: Long,
    val cogsPaise: Long,
    val costChargesPaise: Long,
    val roundingMode: String,
    val roundingAdjPaise: Long,
    val notes: String = "",
    val oversold: Boolean = false,
    val billId: Long? = null,
    val billNo: String = "",
    val cancelled: Boolean = false,
    val lotId: Long? = null,
    // Grade and weighing details.
    val grade: String = "",
    val grossWeightMilli: Long = 0L,
    val tareWeightMilli: Long = 0L,
    val netWeightMilli: Long = 0L,
    val godownId: Long? = null,
    val adatMode: Boolean = false,
    val farmerId: Long? = null,
    // GST snapshot.
    val hsnCode: String = "",
    val gstRateScaled: Long = 0L,
    val taxableValuePaise: Long = 0L,
    val cgstPaise: Long = 0L,
    val sgstPaise: Long = 0L,
    val igstPaise: Long = 0L,
    val cessPaise: Long = 0L,
    val createdAt: Long = System.currentTimeMillis()
)
