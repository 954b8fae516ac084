/*
 * Room access to charge_types: live and one-shot lists ordered by sortOrder then name, a lookup by
 * id, a row count, and insert, update and delete.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.ChargeTypeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChargeTypeDao {
    /**
     * Rows with equal sortOrder values fall back to name order.
     */
    @Query("SELECT * FROM charge_types ORDER BY sortOrder, name")
    fun observeAll(): Flow<List<ChargeTypeEntity>>

    @Query("SELECT * FROM charge_types WHERE active = 1 ORDER BY sortOrder, name")
    suspend fun listActive(): List<ChargeTypeEntity>

    @Query("SELECT * FROM charge_types ORDER BY sortOrder, name")
    suspend fun listAll(): List<ChargeTypeEntity>

    @Query("SELECT * FROM charge_types WHERE id = :id")
    suspend fun get(id: Long): ChargeTypeEntity?

    @Query("SELECT COUNT(*) FROM charge_types")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ChargeTypeEntity): Long

    /**
     * Room runs the list insert in one transaction, so a conflict on any row throws and none of
     * the rows are kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(items: List<ChargeTypeEntity>)

    @Update suspend fun update(item: ChargeTypeEntity)

    /**
     * Deletes by the entity's primary key; the other fields of item are not used to match.
     */
    @Delete suspend fun delete(item: ChargeTypeEntity)
}
