package com.jaldania.app.data.model

/**
 * deletedAt defaults to construction time in epoch milliseconds; restoreUntil has no default, so
 * callers always supply it.
 */
data class RecycleBinEntity(
    val id: Long = 0,
    val entityType: String,
    val entityId: Long,
    val title: String,
    val snapshot: String,
    val deletedAt: Long = System.currentTimeMillis(),
    val restoreUntil: Long
)
