package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A rate for a given charge type, optionally scoped to a commodity (item) or a
 * specific party, with an effective day range.
 */
@Entity(tableName = "charge_rates")
data class ChargeRateEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val chargeTypeId: Long,
    val itemId: Long? = null,
    val partyId: Long? = null,
    val rateScaled: Long,
    val gstRateScaled: Long? = null,
    val effectiveFromDay: Long,       // epoch day
    val effectiveToDay: Long? = null  // epoch day; null = no end date
)
