/*
 * Room access to items: live lists of active or all items, lookups, insert, update, and an archive
 * that clears the active flag instead of deleting.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.ItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {
    @Query("SELECT * FROM items WHERE active = 1 ORDER BY name")
    fun observeActive(): Flow<List<ItemEntity>>

    /**
     * Unlike observeActive, archived items stay in.
     */
    @Query("SELECT * FROM items ORDER BY name")
    fun observeAll(): Flow<List<ItemEntity>>

    @Query("SELECT * FROM items WHERE active = 1 ORDER BY name")
    suspend fun listActive(): List<ItemEntity>

    /**
     * Finds archived items too, since there is no active filter.
     */
    @Query("SELECT * FROM items WHERE id = :id")
    suspend fun get(id: Long): ItemEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ItemEntity): Long

    @Update suspend fun update(item: ItemEntity)

    /** Archive instead of delete. */
    @Query("UPDATE items SET active = 0 WHERE id = :id")
    suspend fun archive(id: Long)
}
