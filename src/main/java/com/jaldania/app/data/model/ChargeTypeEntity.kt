package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A defined kind of charge on a transaction. `direction` says whether it's
 * paid or received, `appliesTo` where it shows up, and `basis` what it's
 * calculated against.
 */
@Entity(tableName = "charge_types")
data class ChargeTypeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val basis: String,
    val direction: String,
    val appliesTo: String,
    val defaultRateScaled: Long,
    val gstEnabled: Boolean = false,
    val gstRateScaled: Long = 180000L,
    val includeInPartyBill: Boolean = true,
    val includeInCost: Boolean = true,
    val active: Boolean = true,
    val isPreset: Boolean = false,
    val sortOrder: Int = 0,
    val roundingMode: String = "FOLLOW_FIRM",
    val sacCode: String = "",             // SAC service code for GST
    val createdAt: Long = System.currentTimeMillis()
)
