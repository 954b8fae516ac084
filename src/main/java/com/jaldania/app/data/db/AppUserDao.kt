/*
 * Room access to the app_users table: one-off reads, a live stream of active users, a lookup of
 * the lowest-id owner, and insert and update. Both list queries share one order: owners first,
 * then by name.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.AppUserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppUserDao {
    /**
     * role = 'OWNER' DESC puts owner rows (1) ahead of all others (0); within each group the order
     * is by name.
     */
    @Query("SELECT * FROM app_users ORDER BY role = 'OWNER' DESC, name ASC")
    suspend fun listAll(): List<AppUserEntity>

    /**
     * Re-emits whenever app_users changes; users with active = 0 are left out.
     */
    @Query("SELECT * FROM app_users WHERE active = 1 ORDER BY role = 'OWNER' DESC, name ASC")
    fun observeActive(): Flow<List<AppUserEntity>>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM app_users WHERE id = :id")
    suspend fun get(id: Long): AppUserEntity?

    @Query("SELECT * FROM app_users WHERE role = 'OWNER' ORDER BY id LIMIT 1")
    suspend fun owner(): AppUserEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: AppUserEntity): Long

    /**
     * Matches the row by primary key; with no matching row nothing changes.
     */
    @Update suspend fun update(item: AppUserEntity)
}
