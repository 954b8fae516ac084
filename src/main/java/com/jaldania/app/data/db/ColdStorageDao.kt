/*
 * Room access to cold_storage: a live list plus insert, update and delete by id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.ColdStorageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ColdStorageDao {
    /**
     * IS NULL yields 1 for rows with no out date, so with DESC those rows come first. Each group
     * then runs newest in-date first.
     */
    @Query("SELECT * FROM cold_storage ORDER BY outDateEpochDay IS NULL DESC, inDateEpochDay DESC")
    fun observeAll(): Flow<List<ColdStorageEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ColdStorageEntity): Long

    @Update suspend fun update(item: ColdStorageEntity)

    @Query("DELETE FROM cold_storage WHERE id = :id")
    suspend fun delete(id: Long)
}
