/*
 * Room table of storage godowns, each with a location, cold flag, per-bag rent and archived flag.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique name index rejects a second godown with an existing name.
 */
@Entity(tableName = "godowns", indices = [Index("name", unique = true)])
data class GodownEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val location: String = "",
    val isCold: Boolean = false,
    /** Storage rent in paise per bag. */
    val rentPerBagPaise: Long = 0,
    val archived: Boolean = false
)
