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
     * Legacy lots are listed above the rest, each group newest first.
     */
    @Query("SELECT * FROM stock_lots ORDER BY isLegacy DESC, id DESC")
    fun observeAll(): Flow<List<StockLotEntity>>

    @Query("SELECT * FROM stock_lots ORDER BY id")
    suspend fun listAll(): List<StockLotEntity>

    /**
     * Legacy lots come first, then the oldest by id, so callers walking this list use legacy stock
     * before newer lots.
     */
    @Query("SELECT * FROM stock_lots WHERE itemId = :itemId AND closed = 0 ORDER BY isLegacy DESC, id ASC")
    suspend fun listOpenForItem(itemId: Long): List<StockLotEntity>

    @Query("SELECT * FROM stock_lots WHERE itemId = :itemId ORDER BY id")
    suspend fun listForItem(itemId: Long): List<StockLotEntity>

    @Query("SELECT * FROM stock_lots WHERE id = :id")
    suspend fun get(id: Long): StockLotEntity?

    /** Every lot with goods still on hand (physical qty > 0 OR agent qty > 0), older lots first (FIFO). */
    @Query("SELECT * FROM stock_lots WHERE (qty > 0 OR agentQty > 0) ORDER BY purchaseDate ASC, id ASC")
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
