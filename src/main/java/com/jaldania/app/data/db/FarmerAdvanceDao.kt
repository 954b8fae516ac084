/*
 * Room access to farmer_advances: a live list newest first, per-party reads, and insert, update
 * and delete by id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.FarmerAdvanceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FarmerAdvanceDao {
    /**
     * Date descending, then id descending, so same-day advances keep a fixed order.
     */
    @Query("SELECT * FROM farmer_advances ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<FarmerAdvanceEntity>>

    /**
     * Advances of one party, in the same order as observeAll.
     */
    @Query("SELECT * FROM farmer_advances WHERE partyId = :partyId ORDER BY dateEpochDay DESC, id DESC")
    suspend fun listForParty(partyId: Long): List<FarmerAdvanceEntity>

    /**
     * Returns the new row id; a key conflict throws and writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: FarmerAdvanceEntity): Long

    @Update suspend fun update(item: FarmerAdvanceEntity)

    @Query("DELETE FROM farmer_advances WHERE id = :id")
    suspend fun delete(id: Long)
}
