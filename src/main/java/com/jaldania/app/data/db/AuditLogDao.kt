/*
 * Append-only access to audit_log: rows are inserted and read, and no update or delete is
 * declared.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaldania.app.data.model.AuditLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AuditLogDao {
    /**
     * Oldest first, so the list reads as the history of one record in order.
     */
    @Query("SELECT * FROM audit_log WHERE entityType = :type AND entityId = :id ORDER BY createdAt ASC")
    suspend fun listFor(type: String, id: Long): List<AuditLogEntity>

    /**
     * Newest first, capped at limit rows; for example, limit 20 returns the 20 latest.
     */
    @Query("SELECT * FROM audit_log ORDER BY createdAt DESC LIMIT :limit")
    suspend fun latest(limit: Int): List<AuditLogEntity>

    @Query("SELECT * FROM audit_log ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<AuditLogEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: AuditLogEntity): Long
}
