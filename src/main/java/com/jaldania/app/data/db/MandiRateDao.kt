/*
 * Room access to mandi_rates: a live list of all rates, per-item history, insert and delete. No
 * update is declared, so rows are never changed in place here.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.MandiRateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MandiRateDao {
    /**
     * Newest first across all items; on the same date the higher id comes first.
     */
    @Query("SELECT * FROM mandi_rates ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<MandiRateEntity>>

    /** History view: newest rate first. */
    @Query("SELECT * FROM mandi_rates WHERE itemId = :itemId ORDER BY dateEpochDay DESC, id DESC")
    suspend fun listForItem(itemId: Long): List<MandiRateEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: MandiRateEntity): Long

    @Query("DELETE FROM mandi_rates WHERE id = :id")
    suspend fun delete(id: Long)
}
