/*
 * Room access to sales and their sale_charges. Sales are read live, per customer, per item, by day
 * range or single day, and by id. Charges are inserted as a list, read for one or many sales, and
 * deleted per sale.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.SaleChargeEntity
import com.jaldania.app.data.model.SaleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SaleDao {
    /**
     * Newest first, with the higher id first on the same date.
     */
    @Query("SELECT * FROM sales ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<SaleEntity>>

    /**
     * Every sale to one party, oldest first.
     */
    @Query("SELECT * FROM sales WHERE customerId = :partyId ORDER BY dateEpochDay, id")
    suspend fun listForParty(partyId: Long): List<SaleEntity>

    /**
     * No ORDER BY, so the rows come in no fixed order.
     */
    @Query("SELECT * FROM sales WHERE itemId = :itemId")
    suspend fun listForItem(itemId: Long): List<SaleEntity>

    /**
     * Both end days are included; oldest first, with id breaking ties.
     */
    @Query("SELECT * FROM sales WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay, id")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<SaleEntity>

    /** Exact-day listing. */
    @Query("SELECT * FROM sales WHERE dateEpochDay = :day")
    suspend fun listOnDay(day: Long): List<SaleEntity>

    @Query("SELECT * FROM sales WHERE id = :id")
    suspend fun get(id: Long): SaleEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: SaleEntity): Long

    @Update suspend fun update(item: SaleEntity)

    /**
     * Charges are removed through the separate deleteCharges call.
     */
    @Query("DELETE FROM sales WHERE id = :id")
    suspend fun delete(id: Long)

    /**
     * Room inserts the list in one transaction, so one conflicting row aborts them all.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCharges(items: List<SaleChargeEntity>)

    @Query("SELECT * FROM sale_charges WHERE saleId = :saleId")
    suspend fun listCharges(saleId: Long): List<SaleChargeEntity>

    /** All charges for the given sales in one query. */
    @Query("SELECT * FROM sale_charges WHERE saleId IN (:ids)")
    suspend fun listChargesFor(ids: List<Long>): List<SaleChargeEntity>

    /**
     * insertCharges only adds rows, so replacing a sale's charges needs this delete first.
     */
    @Query("DELETE FROM sale_charges WHERE saleId = :saleId")
    suspend fun deleteCharges(saleId: Long)
}
