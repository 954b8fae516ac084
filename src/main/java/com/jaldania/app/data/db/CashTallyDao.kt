/*
 * Room access to cash_tallies: rows are looked up per day, listed newest first, inserted and
 * updated.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.CashTallyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CashTallyDao {
    /**
     * Null if the day has no tally; if several rows share the day, only the first row read is
     * returned.
     */
    @Query("SELECT * FROM cash_tallies WHERE dateEpochDay = :day")
    suspend fun getForDay(day: Long): CashTallyEntity?

    @Query("SELECT * FROM cash_tallies ORDER BY dateEpochDay DESC")
    fun observeAll(): Flow<List<CashTallyEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: CashTallyEntity): Long

    @Update suspend fun update(item: CashTallyEntity)
}
