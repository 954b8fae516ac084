package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A charge attached to a sale bill or a purchase bill. [signedTotalPaise] is the amount that
 * enters the bill.
 *
 *  - [basis]     how the charge amount is derived from [rateScaled].
 *  - [direction] whether the charge adds to or deducts from the bill.
 */
@Entity(
    tableName = "bill_charges",
    indices = [Index(value = ["kind", "billId"])]
)
/**
 * billId alone does not identify a bill, since sale and purchase bills sit in different tables;
 * queries must pair it with kind, which the (kind, billId) index serves. All amounts are whole
 * paise.
 */
data class BillChargeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    /** Which parent bill table [billId] references. */
    val kind: String,
    val billId: Long,
    /** The charge type this came from, or null for a custom charge. */
    val chargeTypeId: Long?,
    val name: String,
    val basis: String,
    val direction: String,
    val rateScaled: Long,
    val applyGst: Boolean,
    val gstRateScaled: Long,
    /** The amount before tax, in paise. */
    val baseAmountPaise: Long,
    /** The tax portion, in paise. */
    val gstAmountPaise: Long,
    /** The signed amount that enters the bill, in paise. */
    val signedTotalPaise: Long,
    val includeInPartyBill: Boolean,
    val includeInCost: Boolean,
    val isCustom: Boolean
)
