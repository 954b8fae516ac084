package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A staff/user account. */
@Entity(tableName = "app_users")
data class AppUserEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val role: String,
    val pinHash: String = "",    // "" = no PIN set
    val active: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
