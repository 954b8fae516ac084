package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.jaldania.app.data.model.YearCloseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface YearCloseDao {
    /**
     * Latest close first. Closes sharing a closedOnDay have no fixed order.
     */
    @Query("SELECT * FROM year_closes ORDER BY closedOnDay DESC")
    fun observeAll(): Flow<List<YearCloseEntity>>

    @Insert
    suspend fun insert(item: YearCloseEntity): Long
}
