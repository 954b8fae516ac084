/*
 * Room table of advances paid to a party, each row holding the advanced amount, how much of it is
 * adjusted so far, and an optional link to a payment row.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * RESTRICT blocks deleting a party that still has advances, while SET_NULL clears paymentId when
 * the linked payment is deleted, so the advance row survives.
 */
@Entity(
    tableName = "farmer_advances",
    foreignKeys = [
        ForeignKey(PartyEntity::class, ["id"], ["partyId"], onDelete = ForeignKey.RESTRICT),
        ForeignKey(PaymentEntity::class, ["id"], ["paymentId"], onDelete = ForeignKey.SET_NULL)
    ],
    indices = [Index("partyId"), Index("paymentId")]
)
data class FarmerAdvanceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val partyId: Long,
    val dateEpochDay: Long,
    val amountPaise: Long,
    /** How much of this advance has been adjusted so far. */
    val adjustedPaise: Long = 0,
    /** Linked payment, if any. */
    val paymentId: Long? = null,
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
