package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One interest-charge posting: for a given party + day, the interest accrued
 * at [rateScaled].
 */
@Entity(
    tableName = "interest_accruals",
    foreignKeys = [ForeignKey(
        entity = PartyEntity::class,
        parentColumns = ["id"],
        childColumns = ["partyId"],
        onDelete = ForeignKey.RESTRICT
    )],
    indices = [Index("partyId"), Index(value = ["partyId", "dateEpochDay"], unique = true)]
)
/**
 * The unique (partyId, dateEpochDay) index allows one posting per party per day, so a second
 * insert for that day conflicts. A party with postings cannot be deleted.
 */
data class InterestAccrualEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val partyId: Long,
    /** Epoch day of the posting. */
    val dateEpochDay: Long,
    /** Interest rate as a scaled integer. */
    val rateScaled: Long,
    /** Interest in paise. */
    val amountPaise: Long,
    val notes: String = ""
)
