/*
 * Room row for the recycle_bin table recording a deleted record's type, id, title and text
 * snapshot, with its deletion time and a restore deadline.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recycle_bin")
data class RecycleBinEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val entityType: String,
    val entityId: Long,
    val title: String,
    val snapshot: String,
    val deletedAt: Long = System.currentTimeMillis(),
    val restoreUntil: Long
)
