package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.StockLotEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StockLotDao {
    /**
     * Newest lot date first; higher id first within one date.
     */
    @Query("SELECT * FROM stock_lots ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<StockLotEntity>>

    @Query("SELECT * FROM stock_lots ORDER BY dateEpochDay DESC, id DESC")
    suspend fun listAll(): List<StockLotEntity>

    /**
     * Lots with stock left, oldest date first, so callers walking this list use older stock
     * before newer lots.
     */
    @Query("SELECT * FROM stock_lots WHERE itemId = :itemId AND remainingQtyMilli > 0 ORDER BY dateEpochDay, id")
    suspend fun listOpenForItem(itemId: Long): List<StockLotEntity>

    @Query("SELECT * FROM stock_lots WHERE itemId = :itemId ORDER BY dateEpochDay, id")
    suspend fun listForItem(itemId: Long): List<StockLotEntity>

    @Query("SELECT * FROM stock_lots WHERE id = :id")
    suspend fun get(id: Long): StockLotEntity?

    /** Every lot with goods still on hand (remainingQtyMilli > 0), older lots first (FIFO). */
    @Query("SELECT * FROM stock_lots WHERE remainingQtyMilli > 0 ORDER BY dateEpochDay, id")
    fun observeOnHand(): Flow<List<StockLotEntity>>

    /**
     * Returns the generated row id of the new lot.
     */
    @Insert
    suspend fun insert(item: StockLotEntity): Long

    @Update
    suspend fun update(item: StockLotEntity)

    /**
     * Removing an id that does not exist changes nothing.
     */
    @Query("DELETE FROM stock_lots WHERE id = :id")
    suspend fun delete(id: Long)
}
