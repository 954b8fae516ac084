package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cheque given or received, with its current status.
 */
@Entity(tableName = "cheques")
data class ChequeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val chequeNo: String,
    val bank: String = "",
    val partyId: Long? = null,
    val partyName: String,
    val amountPaise: Long,
    /** Cheque's printed/issue date. */
    val chequeDateEpochDay: Long,
    val type: String,
    val status: String,
    /** Date of the last status change. */
    val statusDateEpochDay: Long,
    val remarks: String = "",
    val bounceChargePaise: Long = 0L,
    val ledgerPaymentId: Long? = null,
    val bankAccountId: Long? = null,
    val depositDateEpochDay: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
