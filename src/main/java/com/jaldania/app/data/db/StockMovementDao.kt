/*
 * Room access to stock movement rows: all rows observed newest first, one-shot lists for an item
 * or a lot, inserts returning the new row id, and bulk removal by reference.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.jaldania.app.data.model.StockMovementEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StockMovementDao {
    @Query("SELECT * FROM stock_movements ORDER BY createdAt DESC, id DESC")
    fun observeAll(): Flow<List<StockMovementEntity>>

    /**
     * Sorted only by createdAt, so movements sharing a timestamp come back in no fixed order.
     */
    @Query("SELECT * FROM stock_movements WHERE itemId = :itemId ORDER BY createdAt DESC")
    suspend fun listForItem(itemId: Long): List<StockMovementEntity>

    /**
     * Like listForItem, rows sharing a createdAt come back in no fixed order.
     */
    @Query("SELECT * FROM stock_movements WHERE lotId = :lotId ORDER BY createdAt DESC")
    suspend fun listForLot(lotId: Long): List<StockMovementEntity>

    @Insert
    suspend fun insert(item: StockMovementEntity): Long

    /**
     * Deletes every movement whose refKind and refId both match, so all rows tied to one source
     * record go at once; no match deletes nothing.
     */
    @Query("DELETE FROM stock_movements WHERE refKind = :refKind AND refId = :refId")
    suspend fun deleteForRef(refKind: String, refId: Long)
}
