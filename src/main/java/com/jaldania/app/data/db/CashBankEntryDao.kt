/*
 * Room access to cash_bank_entries, dated movements per account. Entries are read per account,
 * over a day range, or on one day. Each entry may point back to its source through refKind and
 * refId, which deleteForRef uses.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.CashBankEntryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CashBankEntryDao {
    /**
     * Oldest first, with id breaking ties, so a running total over the list adds entries in a
     * fixed order.
     */
    @Query("SELECT * FROM cash_bank_entries WHERE accountId = :accountId ORDER BY dateEpochDay ASC, id ASC")
    suspend fun listForAccount(accountId: Long): List<CashBankEntryEntity>

    @Query("SELECT * FROM cash_bank_entries WHERE accountId = :accountId ORDER BY dateEpochDay ASC, id ASC")
    fun observeForAccount(accountId: Long): Flow<List<CashBankEntryEntity>>

    /**
     * BETWEEN includes both ends: fromDay 10 and toDay 12 return days 10, 11 and 12.
     */
    @Query("SELECT * FROM cash_bank_entries WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay ASC, id ASC")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<CashBankEntryEntity>

    /**
     * No ORDER BY, so same-day rows come back in no fixed order.
     */
    @Query("SELECT * FROM cash_bank_entries WHERE dateEpochDay = :day")
    suspend fun listOnDay(day: Long): List<CashBankEntryEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: CashBankEntryEntity): Long

    @Update suspend fun update(item: CashBankEntryEntity)

    /**
     * Removes every entry made for one source record, however many there are.
     */
    @Query("DELETE FROM cash_bank_entries WHERE refKind = :refKind AND refId = :refId")
    suspend fun deleteForRef(refKind: String, refId: Long)
}
