package com.jaldania.app.domain

/** A rate rule — a charge/tax as CONFIGURED DATA. */
data class RateRule(
    val chargeTypeId: Long,
    val itemId: Long?,
    val partyId: Long?,
    val rateScaled: Long,
    val gstRateScaled: Long?,
    val effectiveFromDay: Long,
    val effectiveToDay: Long?,
)
