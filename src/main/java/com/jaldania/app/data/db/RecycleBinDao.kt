/*
 * Room access to recycle_bin: a live list with the newest deletion first, lookup, insert, delete
 * by id, and a purge of rows whose restoreUntil has passed.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.RecycleBinEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecycleBinDao {
    /**
     * Re-emits after purgeExpired too, since that changes the table.
     */
    @Query("SELECT * FROM recycle_bin ORDER BY deletedAt DESC")
    fun observeAll(): Flow<List<RecycleBinEntity>>

    /**
     * Null once the entry is deleted or purged. purgeExpired keeps a row whose restoreUntil equals
     * now.
     */
    @Query("SELECT * FROM recycle_bin WHERE id = :id")
    suspend fun get(id: Long): RecycleBinEntity?

    @Query("DELETE FROM recycle_bin WHERE restoreUntil < :now")
    suspend fun purgeExpired(now: Long)

    /**
     * Returns the new row id; a key conflict throws.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: RecycleBinEntity): Long

    /**
     * Removes one entry whether or not it has expired.
     */
    @Query("DELETE FROM recycle_bin WHERE id = :id")
    suspend fun delete(id: Long)
}
