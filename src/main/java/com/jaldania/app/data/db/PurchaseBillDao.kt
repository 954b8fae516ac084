/*
 * Room access to purchase_bills: live lists with or without cancelled bills, per-supplier and
 * day-range reads, and lookup by id or bill number. A cancel keeps the row, while delete removes
 * it. The party id is matched against supplierId.
 */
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
     * Includes cancelled bills; observeActive leaves them out.
     */
    @Query("SELECT * FROM purchase_bills ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<PurchaseBillEntity>>

    /**
     * Cancelled bills are left out.
     */
    @Query("SELECT * FROM purchase_bills WHERE cancelled = 0 ORDER BY dateEpochDay DESC, id DESC")
    fun observeActive(): Flow<List<PurchaseBillEntity>>

    /**
     * Every bill of one party, cancelled or not, oldest first.
     */
    @Query("SELECT * FROM purchase_bills WHERE supplierId = :partyId ORDER BY dateEpochDay, id")
    suspend fun listForParty(partyId: Long): List<PurchaseBillEntity>

    /**
     * Returns cancelled bills too; null when no row has the id.
     */
    @Query("SELECT * FROM purchase_bills WHERE id = :id")
    suspend fun get(id: Long): PurchaseBillEntity?

    @Query("SELECT * FROM purchase_bills WHERE billNo = :billNo LIMIT 1")
    suspend fun getByNo(billNo: String): PurchaseBillEntity?

    @Query("SELECT * FROM purchase_bills WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay, id")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<PurchaseBillEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: PurchaseBillEntity): Long

    /**
     * Writes every column of item, cancelled included, so passing a copy read before a cancel sets
     * cancelled back to its old value.
     */
    @Update suspend fun update(item: PurchaseBillEntity)

    /** Cancel instead of delete — the record stays. */
    @Query("UPDATE purchase_bills SET cancelled = 1 WHERE id = :id")
    suspend fun cancel(id: Long)

    /**
     * Removes the row itself, unlike cancel.
     */
    @Query("DELETE FROM purchase_bills WHERE id = :id")
    suspend fun delete(id: Long)
}
