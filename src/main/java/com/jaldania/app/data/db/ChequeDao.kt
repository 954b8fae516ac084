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
     * The comparison gives 1 for PENDING and 0 otherwise, so pending cheques come first. Then the
     * order is by clearanceDate, or chequeDate while clearanceDate is null.
     */
    @Query("SELECT * FROM cheques ORDER BY clearanceStatus = 'PENDING' DESC, COALESCE(clearanceDate, chequeDate) ASC")
    fun observeAll(): Flow<List<ChequeEntity>>

    /**
     * Same query and order as observeAll, read once.
     */
    @Query("SELECT * FROM cheques ORDER BY clearanceStatus = 'PENDING' DESC, COALESCE(clearanceDate, chequeDate) ASC")
    suspend fun listAll(): List<ChequeEntity>

    @Query("SELECT * FROM cheques ORDER BY clearanceStatus = 'PENDING' DESC, COALESCE(clearanceDate, chequeDate) ASC")
    suspend fun list(): List<ChequeEntity>

    @Query("SELECT * FROM cheques WHERE id = :id")
    suspend fun get(id: Long): ChequeEntity?

    @Query("SELECT * FROM cheques WHERE COALESCE(clearanceDate, chequeDate) BETWEEN :fromDay AND :toDay ORDER BY COALESCE(clearanceDate, chequeDate) ASC")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<ChequeEntity>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ChequeEntity): Long

    @Update suspend fun update(item: ChequeEntity)

    @Query("DELETE FROM cheques WHERE id = :id")
    suspend fun delete(id: Long)
}
