/*
 * Stores each trading party as a Room row in the parties table; role flags are independent, so one
 * party may hold several roles.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Amounts are whole paise in Long; the opening balance direction comes from openingIsReceivable,
 * and id 0 lets Room assign the key.
 */
@Entity(tableName = "parties")
data class PartyEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val phone: String = "",
    val isSupplier: Boolean = true,
    val isCustomer: Boolean = true,
    val isFarmer: Boolean = false,
    val isAgent: Boolean = false,
    val isTransporter: Boolean = false,
    val address: String = "",
    val openingBalancePaise: Long = 0,
    /** true => customer owes you (receivable); false => you owe (payable) */
    val openingIsReceivable: Boolean = true,
    val creditLimitPaise: Long = 0,
    // --- GST ---
    val gstin: String = "",
    val stateName: String = "",
    val stateCode: String = "",
    val reverseCharge: Boolean = false,
    val notes: String = "",
    val archived: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
)
