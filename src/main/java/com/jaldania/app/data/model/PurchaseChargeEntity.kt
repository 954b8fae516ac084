/*
 * Defines the Room table row for one charge attached to a purchase, keeping rates as scaled longs
 * and the base, GST and signed total amounts as stored paise values.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id left at 0, Room assigns a new key on insert.
 */
@Entity(tableName = "purchase_charges")
data class PurchaseChargeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val purchaseId: Long,
    val chargeTypeId: Long?,
    val name: String,
    val basis: String,
    val direction: String,
    val rateScaled: Long,
    val applyGst: Boolean,
    val gstRateScaled: Long,
    val baseAmountPaise: Long,
    val gstAmountPaise: Long,
    val signedTotalPaise: Long,
    val includeInPartyBill: Boolean,
    val includeInCost: Boolean,
    val isCustom: Boolean
)
