/*
 * Reads and writes number_series rows keyed by a text key.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.NumberSeriesEntity

@Dao
interface NumberSeriesDao {
    /**
     * key is in backticks because it is an SQL keyword; the result is null if no row has that key.
     */
    @Query("SELECT * FROM number_series WHERE `key` = :key")
    suspend fun get(key: String): NumberSeriesEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: NumberSeriesEntity)
}
