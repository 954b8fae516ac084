package com.jaldania.app.data.model

/**
 * Money and rates are held as Long integers, so charge arithmetic avoids floating-point rounding.
 */
data class PurchaseChargeEntity(
    val id: Long = 0,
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
