package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Record of an action taken by an actor on an entity. */
@Entity(tableName = "audit_log")
data class AuditLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val actor: String,
    val action: String,
    val entityType: String,
    val entityId: Long?,
    val details: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
