/*
 * Room access to sale_bills: a live list, per-customer and day-range reads, and lookup by id or
 * bill number. Bills can be inserted, updated, cancelled with the row kept, or deleted outright.
 * No query here filters out cancelled bills.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.SaleBillEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SaleBillDao {
    /**
     * Includes cancelled bills, as listForParty and listInRange do.
     */
    @Query("SELECT * FROM sale_bills ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<SaleBillEntity>>

    /**
     * partyId is matched against customerId; oldest first, with id breaking ties.
     */
    @Query("SELECT * FROM sale_bills WHERE customerId = :partyId ORDER BY dateEpochDay, id")
    suspend fun listForParty(partyId: Long): List<SaleBillEntity>

    /**
     * Null when no row has this id; cancelled bills are returned too.
     */
    @Query("SELECT * FROM sale_bills WHERE id = :id")
    suspend fun get(id: Long): SaleBillEntity?

    @Query("SELECT * FROM sale_bills WHERE billNo = :billNo LIMIT 1")
    suspend fun getByNo(billNo: String): SaleBillEntity?

    @Query("SELECT * FROM sale_bills WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay, id")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<SaleBillEntity>

    /**
     * Returns the new row id; a key conflict throws and nothing is written.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: SaleBillEntity): Long

    /**
     * Writes every column from the passed entity, cancelled included.
     */
    @Update suspend fun update(item: SaleBillEntity)

    /**
     * Keeps the row; only the cancelled flag changes.
     */
    @Query("UPDATE sale_bills SET cancelled = 1 WHERE id = :id")
    suspend fun cancel(id: Long)

    /**
     * Removes the row outright, unlike cancel.
     */
    @Query("DELETE FROM sale_bills WHERE id = :id")
    suspend fun delete(id: Long)
}
