/*
 * Room access to loans: a live list newest first, and insert, update and delete by id.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.LoanEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LoanDao {
    @Query("SELECT * FROM loans ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<LoanEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: LoanEntity): Long

    @Update suspend fun update(item: LoanEntity)

    /**
     * A missing id deletes nothing and raises no error.
     */
    @Query("DELETE FROM loans WHERE id = :id")
    suspend fun delete(id: Long)
}
