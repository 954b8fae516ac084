package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Document attached to a record, identified by entityType and entityId. */
@Entity(tableName = "attachments")
data class AttachmentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val entityType: String,
    val entityId: Long,
    val fileType: String,
    val side: String = "",
    val caption: String = "",
    val fileName: String,
    val filePath: String,
    val mime: String = "",
    val sizeBytes: Long = 0,
    val createdAt: Long = System.currentTimeMillis()
)
