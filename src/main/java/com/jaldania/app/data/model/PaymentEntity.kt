/*
 * Room table of payments, each tied to one party and optionally to a bank account, with the amount
 * held as a whole number of paise.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a party also deletes its payments, while deleting a bank account keeps them and sets
 * bankAccountId to null.
 */
@Entity(
    tableName = "payments",
    foreignKeys = [
        ForeignKey(PartyEntity::class, ["id"], ["partyId"], ForeignKey.CASCADE),
        ForeignKey(BankAccountEntity::class, ["id"], ["bankAccountId"], ForeignKey.SET_NULL)
    ],
    indices = [Index("partyId"), Index("dateEpochDay"), Index("bankAccountId")]
)
/**
 * With autoGenerate, an id of 0 tells Room to assign a new key on insert, and createdAt takes the
 * clock time when the object is built.
 */
data class PaymentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val partyId: Long,
    val dateEpochDay: Long,
    val amountPaise: Long,
    val direction: String,
    val mode: String,
    val chequeId: Long? = null,
    val remarks: String = "",
    val bankAccountId: Long? = null,
    val linkedBillNo: String = "",
    val isAdvance: Boolean = false,
    val isReversal: Boolean = false,
    val isPosted: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
