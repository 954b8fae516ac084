package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One miscellaneous/market expense. [purchaseId] / [saleId] link an expense
 * to the trade it explains when one is known.
 */
@Entity(
    tableName = "expenses",
    foreignKeys = [
        ForeignKey(
            entity = ExpenseCategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["categoryId"],
            // RESTRICT so a category that has expenses cannot be deleted.
            onDelete = ForeignKey.RESTRICT
        )
    ],
    indices = [Index("dateEpochDay"), Index("categoryId")]
)
/**
 * Amounts are whole paise in a Long, so 1,250 rupees is stored as 125000. Only categoryId has a
 * foreign key, so the database neither checks purchaseId, saleId or chequeId nor clears them when
 * those rows are deleted.
 */
data class ExpenseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    /** Epoch day of the expense. */
    val dateEpochDay: Long,
    val categoryId: Long,
    val amountPaise: Long,
    val paidTo: String = "",
    /** Which purchase the expense pertains to, when it belongs to a specific lot. */
    val purchaseId: Long? = null,
    /** Which sale the expense pertains to, when it belongs to a specific lot. */
    val saleId: Long? = null,
    val paymentMode: String,
    /** Linked cheque, if any. */
    val chequeId: Long? = null,
    val note: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
