/*
 * Room access to attachments, rows tied to another record through an entityType text and an
 * entityId. Reads come live or once, for one record or across the table, newest createdAt first.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.AttachmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AttachmentDao {
    /**
     * Pass the same type text that was stored on the row; a type spelled differently finds
     * nothing.
     */
    @Query("SELECT * FROM attachments WHERE entityType = :type AND entityId = :id ORDER BY createdAt DESC")
    fun observeFor(type: String, id: Long): Flow<List<AttachmentEntity>>

    @Query("SELECT * FROM attachments WHERE entityType = :type AND entityId = :id ORDER BY createdAt DESC")
    suspend fun listFor(type: String, id: Long): List<AttachmentEntity>

    @Query("SELECT * FROM attachments ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<AttachmentEntity>>

    @Query("SELECT * FROM attachments ORDER BY createdAt DESC")
    suspend fun listAll(): List<AttachmentEntity>

    @Query("SELECT * FROM attachments WHERE id = :id")
    suspend fun get(id: Long): AttachmentEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: AttachmentEntity): Long

    @Update suspend fun update(item: AttachmentEntity)

    /**
     * Removes the row by id; deleting an absent id is a no-op.
     */
    @Query("DELETE FROM attachments WHERE id = :id")
    suspend fun delete(id: Long)
}
