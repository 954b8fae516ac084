/*
 * Room access to returns: insert, delete by id, per-party and all-rows reads newest first, and an
 * oldest-first day-range read.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.ReturnEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReturnDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ReturnEntity): Long

    /**
     * Newest date first, with the higher id first on a tie.
     */
    @Query("SELECT * FROM returns WHERE partyId = :partyId ORDER BY dateEpochDay DESC, id DESC")
    suspend fun listForParty(partyId: Long): List<ReturnEntity>

    @Query("SELECT * FROM returns ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<ReturnEntity>>

    /**
     * Both end days are included; this read is ascending, unlike the other two.
     */
    @Query("SELECT * FROM returns WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay ASC, id ASC")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<ReturnEntity>

    /**
     * Removes the row; no update is declared for returns.
     */
    @Query("DELETE FROM returns WHERE id = :id")
    suspend fun delete(id: Long)
}
