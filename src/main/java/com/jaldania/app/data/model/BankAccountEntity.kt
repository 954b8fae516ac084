/*
 * Room entity for a bank or cash account, with its opening balance held as whole paise.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bank_accounts")
data class BankAccountEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val accountNo: String = "",
    val openingBalancePaise: Long = 0,
    val isCash: Boolean = false,
    val archived: Boolean = false
)
