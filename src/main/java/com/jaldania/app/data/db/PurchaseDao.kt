/*
 * Room access to purchases and their purchase_charges. Purchases are read live, per supplier, per
 * item, by day range or single day, and by id. Charges are inserted as a list, read for one or
 * many purchases, and deleted per purchase.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.PurchaseChargeEntity
import com.jaldania.app.data.model.PurchaseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseDao {
    /**
     * Newest first, with the higher id first within a date.
     */
    @Query("SELECT * FROM purchases ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<PurchaseEntity>>

    /**
     * partyId is matched against supplierId; results run oldest first.
     */
    @Query("SELECT * FROM purchases WHERE supplierId = :partyId ORDER BY dateEpochDay, id")
    suspend fun listForParty(partyId: Long): List<PurchaseEntity>

    /**
     * Every purchase of one item, cancelled or not, in no fixed order.
     */
    @Query("SELECT * FROM purchases WHERE itemId = :itemId")
    suspend fun listForItem(itemId: Long): List<PurchaseEntity>

    /**
     * Both ends of the range are included, oldest first.
     */
    @Query("SELECT * FROM purchases WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay, id")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<PurchaseEntity>

    /** Exact-day listing. */
    @Query("SELECT * FROM purchases WHERE dateEpochDay = :day")
    suspend fun listOnDay(day: Long): List<PurchaseEntity>

    @Query("SELECT * FROM purchases WHERE id = :id")
    suspend fun get(id: Long): PurchaseEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: PurchaseEntity): Long

    @Update suspend fun update(item: PurchaseEntity)

    /**
     * Charges are cleared through deleteCharges, a separate call.
     */
    @Query("DELETE FROM purchases WHERE id = :id")
    suspend fun delete(id: Long)

    /**
     * Room inserts the list in one transaction, so one conflicting row aborts the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCharges(items: List<PurchaseChargeEntity>)

    /**
     * No ORDER BY, so the order of the charges is not fixed.
     */
    @Query("SELECT * FROM purchase_charges WHERE purchaseId = :purchaseId")
    suspend fun listCharges(purchaseId: Long): List<PurchaseChargeEntity>

    /** All charges for the given purchases in one query. */
    @Query("SELECT * FROM purchase_charges WHERE purchaseId IN (:ids)")
    suspend fun listChargesFor(ids: List<Long>): List<PurchaseChargeEntity>

    /**
     * insertCharges only adds rows, so replacing a purchase's charges needs this delete first.
     */
    @Query("DELETE FROM purchase_charges WHERE purchaseId = :purchaseId")
    suspend fun deleteCharges(purchaseId: Long)
}
