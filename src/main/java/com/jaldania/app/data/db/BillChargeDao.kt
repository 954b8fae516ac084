/*
 * Stores charge rows for bills of more than one kind, so every read and delete filters on kind as
 * well as bill id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.BillChargeEntity

/** Charges per bill, keyed by bill kind and bill id. */
@Dao
interface BillChargeDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(items: List<BillChargeEntity>)

    @Query("SELECT * FROM bill_charges WHERE kind = :kind AND billId = :billId")
    suspend fun listFor(kind: String, billId: Long): List<BillChargeEntity>

    /**
     * Loads charges for many bills of one kind in a single query; an empty ids list returns
     * nothing.
     */
    @Query("SELECT * FROM bill_charges WHERE kind = :kind AND billId IN (:ids)")
    suspend fun listForIds(kind: String, ids: List<Long>): List<BillChargeEntity>

    /**
     * insertAll only adds rows, so replacing a bill's charges needs this delete first.
     */
    @Query("DELETE FROM bill_charges WHERE kind = :kind AND billId = :billId")
    suspend fun deleteFor(kind: String, billId: Long)
}
