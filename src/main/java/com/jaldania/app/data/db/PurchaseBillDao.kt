package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.PurchaseBillEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseBillDao {
    /**
     * Includes cancelled bills; observeActive hides them.
     */
    @Query("SELECT * FROM purchase_bills ORDER BY date DESC, id DESC")
    fun observeAll(): Flow<List<PurchaseBillEntity>>

    /**
     * A row whose status is null is left out too, because the comparison is then not true.
     */
    @Query("SELECT * FROM purchase_bills WHERE status != 'CANCELLED' ORDER BY date DESC, id DESC")
    fun observeActive(): Flow<List<PurchaseBillEntity>>

    /**
     * Same cancelled filter and order as observeActive, for one party.
     */
    @Query("SELECT * FROM purchase_bills WHERE partyId = :partyId AND status != 'CANCELLED' ORDER BY date DESC, id DESC")
    suspend fun listForParty(partyId: Long): List<PurchaseBillEntity>

    @Query("SELECT * FROM purchase_bills WHERE id = :id")
    suspend fun get(id: Long): PurchaseBillEntity?

    @Query("SELECT * FROM purchase_bills WHERE billNo = :billNo LIMIT 1")
    suspend fun getByNo(billNo: String): PurchaseBillEntity?

    @Query("SELECT * FROM purchase_bills WHERE status != 'CANCELLED' AND date BETWEEN :fromDay AND :toDay ORDER BY date ASC, id ASC")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<PurchaseBillEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: PurchaseBillEntity): Long

    @Update suspend fun update(item: PurchaseBillEntity)

    /** Cancel instead of delete — the record stays. */
    @Query("UPDATE purchase_bills SET status = 'CANCELLED' WHERE id = :id")
    suspend fun cancel(id: Long)

    /**
     * Removes the row outright, unlike cancel, which keeps it.
     */
    @Query("DELETE FROM purchase_bills WHERE id = :id")
    suspend fun delete(id: Long)
}
