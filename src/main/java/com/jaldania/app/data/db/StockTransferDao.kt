/*
 * Room access to stock transfers: a newest-first observed list, inserts that return the generated
 * row id, and deletion by id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.jaldania.app.data.model.StockTransferEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StockTransferDao {
    /**
     * Newest first. id breaks ties between transfers with the same createdAt.
     */
    @Query("SELECT * FROM stock_transfers ORDER BY createdAt DESC, id DESC")
    fun observeAll(): Flow<List<StockTransferEntity>>

    @Insert
    suspend fun insert(item: StockTransferEntity): Long

    /**
     * An id with no matching row deletes nothing and raises no error.
     */
    @Query("DELETE FROM stock_transfers WHERE id = :id")
    suspend fun delete(id: Long)
}
