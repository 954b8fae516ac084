/*
 * Room access to patti_slips: a live list, per-farmer reads, lookup by id, insert and delete; no
 * update is declared.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.PattiSlipEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PattiDao {
    @Query("SELECT * FROM patti_slips ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<PattiSlipEntity>>

    /**
     * Slips of one farmer, newest first, with the higher id first on the same date.
     */
    @Query("SELECT * FROM patti_slips WHERE farmerId = :farmerId ORDER BY dateEpochDay DESC, id DESC")
    suspend fun listForFarmer(farmerId: Long): List<PattiSlipEntity>

    @Query("SELECT * FROM patti_slips WHERE id = :id")
    suspend fun get(id: Long): PattiSlipEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: PattiSlipEntity): Long

    /**
     * Removes the slip row by id.
     */
    @Query("DELETE FROM patti_slips WHERE id = :id")
    suspend fun delete(id: Long)
}
