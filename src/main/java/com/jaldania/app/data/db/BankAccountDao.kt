package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.BankAccountEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BankAccountDao {
    /**
     * Archived accounts drop out. Ordering by id keeps the list stable between emissions.
     */
    @Query("SELECT * FROM bank_accounts WHERE archived = 0 ORDER BY id")
    fun observeActive(): Flow<List<BankAccountEntity>>

    @Query("SELECT * FROM bank_accounts WHERE archived = 0 ORDER BY id")
    suspend fun listActive(): List<BankAccountEntity>

    /**
     * Checks only the cash flag, not archived, so an archived cash account can still come back.
     */
    @Query("SELECT * FROM bank_accounts WHERE isCash = 1 LIMIT 1")
    suspend fun cashAccount(): BankAccountEntity?

    @Query("SELECT * FROM bank_accounts WHERE id = :id")
    suspend fun get(id: Long): BankAccountEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: BankAccountEntity): Long

    @Update suspend fun update(item: BankAccountEntity)
}
