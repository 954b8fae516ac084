/*
 * Room entity holding one charge line on a sale, with its rate, GST and computed paise amounts,
 * plus flags for party-bill and cost inclusion.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, the default id of 0 lets Room assign the key on insert; the annotation
 * declares no foreign key or index on saleId.
 */
@Entity(tableName = "sale_charges")
data class SaleChargeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val saleId: Long,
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
