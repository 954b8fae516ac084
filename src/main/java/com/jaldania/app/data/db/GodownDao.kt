package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.GodownEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GodownDao {
    /**
     * Archived godowns drop out; ordered by name.
     */
    @Query("SELECT * FROM godowns WHERE archived = 0 ORDER BY name")
    fun observeActive(): Flow<List<GodownEntity>>

    @Query("SELECT * FROM godowns WHERE archived = 0 ORDER BY name")
    suspend fun listActive(): List<GodownEntity>

    /**
     * No archived filter, so archived godowns still resolve by id.
     */
    @Query("SELECT * FROM godowns WHERE id = :id")
    suspend fun get(id: Long): GodownEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: GodownEntity): Long

    @Update suspend fun update(item: GodownEntity)
}
