package com.jaldania.app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a customer fails while any sale bill references it, including cancelled bills, because
 * cancellation is only a flag. The billNo index is not unique, so the database accepts duplicate
 * bill numbers.
 */
@Entity(
    tableName = "sale_bills",
    foreignKeys = [ForeignKey(
        entity = PartyEntity::class,
        parentColumns = ["id"], childColumns = ["customerId"],
        onDelete = ForeignKey.RESTRICT
    )],
    indices = [Index("dateEpochDay"), Index("customerId"), Index("billNo")]
)
/**
 * Money fields are whole paise, so 12550 means 125.50 rupees. farmerId and godownId have no
 * foreign key, so the database does not check them. createdAt is taken when the object is built
 * and is separate from dateEpochDay.
 */
data class SaleBillEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val billNo: String,
    val dateEpochDay: Long,
    val customerId: Long,

    val goodsTotalPaise: Long,
    val billedTotalPaise: Long,
    val cogsPaise: Long,
    val costChargesPaise: Long,
    val roundingMode: String,
    val roundingAdjPaise: Long,
    val notes: String = "",
    @ColumnInfo(defaultValue = "0") val cancelled: Boolean = false,
    // True if this bill was created after committing past stock.
    @ColumnInfo(defaultValue = "0") val oversold: Boolean = false,
    // True when this is an adat (commission) bill for a farmer consignment.
    @ColumnInfo(defaultValue = "0") val adatMode: Boolean = false,
    val farmerId: Long? = null,   // Farmer this adat bill belongs to
    val godownId: Long? = null,   // Source godown this bill's goods came from
    // GST fields; default to empty/zero/false.
    @ColumnInfo(defaultValue = "0") val taxableValuePaise: Long = 0,
    @ColumnInfo(defaultValue = "0") val cgstPaise: Long = 0,
    @ColumnInfo(defaultValue = "0") val sgstPaise: Long = 0,
    @ColumnInfo(defaultValue = "0") val igstPaise: Long = 0,
    @ColumnInfo(defaultValue = "0") val cessPaise: Long = 0,
    @ColumnInfo(defaultValue = "") val placeOfSupply: String = "",
    @ColumnInfo(defaultValue = "0") val isInterState: Boolean = false,
    @ColumnInfo(defaultValue = "0") val reverseCharge: Boolean = false,
    @ColumnInfo(defaultValue = "") val partyGstin: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
