package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A lot moved into a cold-storage godown. [outDateEpochDay] stays null
 * while the lot is still in storage.
 */
@Entity(tableName = "cold_storage")
data class ColdStorageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val lotId: Long,
    val godownId: Long,
    val inDateEpochDay: Long,
    val outDateEpochDay: Long? = null,
    /** Bags moved into storage on this event, milli-bag precision. */
    val qtyMilli: Long,
    /** Rent per bag, in paise. */
    val rentPerBagPaise: Long,
    /** Optional — if the rent is billed to a separate party. */
    val billedToPartyId: Long? = null,
    /** Whether the rent is added to landed cost. */
    val addToLanded: Boolean = false,
    val notes: String = "",
)
