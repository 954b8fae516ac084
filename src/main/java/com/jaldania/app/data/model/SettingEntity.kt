package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One app setting, stored as a string under its key. */
@Entity(tableName = "settings")
data class SettingEntity(
    @PrimaryKey val key: String,
    val value: String
)
