package com.jaldania.app.data.model

/**
 * A rate for a given charge type, optionally scoped to a commodity (item) or a
 * specific party, with an effective day range.
 */
data class ChargeRateEntity(
    val id: Long = 0,
    val chargeTypeId: Long,
    val itemId: Long? = null,
    val partyId: Long? = null,
    val rateScaled: Long,
    val gstRateScaled: Long? = null,
    val effectiveFromDay: Long,       // epoch day
    val effectiveToDay: Long? = null  // epoch day; null = no end date
)
