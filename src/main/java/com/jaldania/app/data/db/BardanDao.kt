/*
 * Room access to bardan_entries: insert, delete by id, and reads newest date first.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.BardanEntryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BardanDao {
    /**
     * Within one date the higher id comes first, so ties keep a fixed order.
     */
    @Query("SELECT * FROM bardan_entries ORDER BY dateEpochDay DESC, id DESC")
    suspend fun listAll(): List<BardanEntryEntity>

    @Query("SELECT * FROM bardan_entries ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<BardanEntryEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: BardanEntryEntity): Long

    /**
     * Deletes by id; no update is declared for these rows.
     */
    @Query("DELETE FROM bardan_entries WHERE id = :id")
    suspend fun delete(id: Long)
}
