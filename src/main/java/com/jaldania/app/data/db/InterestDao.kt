/*
 * Insert-and-read access to interest_accruals; no update or delete is declared.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.InterestAccrualEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface InterestDao {
    @Query("SELECT * FROM interest_accruals ORDER BY dateEpochDay DESC")
    fun observeAll(): Flow<List<InterestAccrualEntity>>

    /**
     * Accruals of one party, newest date first; same-day rows have no fixed order.
     */
    @Query("SELECT * FROM interest_accruals WHERE partyId = :partyId ORDER BY dateEpochDay DESC")
    suspend fun listForParty(partyId: Long): List<InterestAccrualEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: InterestAccrualEntity): Long
}
