/*
 * Room access to payments: per-party live and one-shot reads, a day-range read, and insert, update
 * and delete by id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.PaymentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PaymentDao {
    /**
     * Ordered by date alone, so payments on the same day have no fixed order between emissions.
     */
    @Query("SELECT * FROM payments WHERE partyId = :partyId ORDER BY dateEpochDay ASC")
    fun observeForParty(partyId: Long): Flow<List<PaymentEntity>>

    @Query("SELECT * FROM payments WHERE partyId = :partyId ORDER BY dateEpochDay ASC")
    suspend fun listForParty(partyId: Long): List<PaymentEntity>

    /**
     * No ORDER BY; both end days are included.
     */
    @Query("SELECT * FROM payments WHERE dateEpochDay BETWEEN :fromDay AND :toDay")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<PaymentEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: PaymentEntity): Long

    @Update suspend fun update(item: PaymentEntity)

    @Query("DELETE FROM payments WHERE id = :id")
    suspend fun delete(id: Long)
}
