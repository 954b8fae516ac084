/*
 * Room access to cheques: lists by cheque date newest first, lookup by id, and insert, update and
 * delete. The range query matches a cheque when either its cheque date or its status date falls
 * within the days, both ends included.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.ChequeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChequeDao {
    /**
     * Newest cheque date first; higher id first within one date.
     */
    @Query("SELECT * FROM cheques ORDER BY chequeDateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<ChequeEntity>>

    /**
     * Same order as observeAll, read once.
     */
    @Query("SELECT * FROM cheques ORDER BY chequeDateEpochDay DESC, id DESC")
    suspend fun listAll(): List<ChequeEntity>

    @Query("SELECT * FROM cheques WHERE date(chequeDateEpochDay) >= 0")
    suspend fun list(): List<ChequeEntity>

    /**
     * Null when no cheque has this id.
     */
    @Query("SELECT * FROM cheques WHERE id = :id")
    suspend fun get(id: Long): ChequeEntity?

    @Query("SELECT * FROM cheques WHERE chequeDateEpochDay BETWEEN :fromDay AND :toDay OR statusDateEpochDay BETWEEN :fromDay AND :toDay ORDER BY chequeDateEpochDay")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<ChequeEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ChequeEntity): Long

    @Update suspend fun update(item: ChequeEntity)

    /**
     * Removes the row outright by id.
     */
    @Query("DELETE FROM cheques WHERE id = :id")
    suspend fun delete(id: Long)
}
