/*
 * Room access to wage rows: observed newest first, listed for a day range, inserted with the new
 * id returned, and deleted by id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.jaldania.app.data.model.WageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WageDao {
    @Query("SELECT * FROM wages ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<WageEntity>>

    /**
     * BETWEEN includes both ends, rows come back in no fixed order, and fromDay above toDay
     * returns nothing.
     */
    @Query("SELECT * FROM wages WHERE dateEpochDay BETWEEN :fromDay AND :toDay")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<WageEntity>

    @Insert
    suspend fun insert(item: WageEntity): Long

    @Query("DELETE FROM wages WHERE id = :id")
    suspend fun delete(id: Long)
}
