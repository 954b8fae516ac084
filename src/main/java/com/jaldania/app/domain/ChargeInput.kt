package com.jaldania.app.domain

/**
 * The meaning of rateScaled depends on the basis. FIXED uses it directly as paise.
 */
data class ChargeInput(
    val name: String,
    val basis: ChargeBasis,
    val direction: ChargeDirection,
    val rateScaled: Long,
    /** When true, GST at [gstRateScaled] is computed on this charge's own amount. */
    val applyGst: Boolean = false,
    val gstRateScaled: Long = 0,
    val includeInPartyBill: Boolean = true,
    val includeInCost: Boolean = true,
    val chargeTypeId: Long? = null,
    val isCustom: Boolean = false
)
