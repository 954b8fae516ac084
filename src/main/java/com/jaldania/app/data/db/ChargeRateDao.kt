package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.ChargeRateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChargeRateDao {
    @Query("SELECT * FROM charge_rates")
    suspend fun listAll(): List<ChargeRateEntity>

    /**
     * Rows for all the given types come back interleaved, in no fixed order. An empty id list
     * returns nothing.
     */
    @Query("SELECT * FROM charge_rates WHERE chargeTypeId IN (:ids)")
    suspend fun listForTypes(ids: List<Long>): List<ChargeRateEntity>

    /** Rates for one charge type. */
    @Query("SELECT * FROM charge_rates WHERE chargeTypeId = :chargeTypeId ORDER BY effectiveFromDay DESC")
    fun observeForType(chargeTypeId: Long): Flow<List<ChargeRateEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ChargeRateEntity): Long

    @Update suspend fun update(item: ChargeRateEntity)

    /**
     * Matches the row on the passed entity's primary key; other fields are not compared.
     */
    @Delete suspend fun delete(item: ChargeRateEntity)
}
