/*
 * Room access to parties: live and one-shot lists of non-archived parties by name, a full list,
 * lookup by id, insert, update, and archiving that sets a flag instead of deleting.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.PartyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PartyDao {
    /**
     * Re-emits on any change to parties, so a party drops out of the list once it is archived.
     */
    @Query("SELECT * FROM parties WHERE archived = 0 ORDER BY name")
    fun observeActive(): Flow<List<PartyEntity>>

    @Query("SELECT * FROM parties WHERE archived = 0 ORDER BY name")
    suspend fun listActive(): List<PartyEntity>

    /** Archived parties too, for reports over past entries. */
    @Query("SELECT * FROM parties ORDER BY name")
    suspend fun listAll(): List<PartyEntity>

    /**
     * No archived filter, so archived parties still resolve by id.
     */
    @Query("SELECT * FROM parties WHERE id = :id")
    suspend fun get(id: Long): PartyEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(party: PartyEntity): Long

    @Update suspend fun update(party: PartyEntity)

    /**
     * Sets archived = 1 but keeps the row, so get and listAll still return it.
     */
    @Query("UPDATE parties SET archived = 1 WHERE id = :id")
    suspend fun archive(id: Long)
}
