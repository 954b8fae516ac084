/*
 * Stores one purchase bill as a Room table row, with money held as whole paise in Long, the date
 * as an epoch day, and the supplier, transporter, godown and farmer referenced only by id.
 */
package com.jaldania.app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because billNo is unique across every row, cancelled bills included, a bill number can never be
 * reused. The date and supplier indices back lookups by those columns.
 */
@Entity(tableName = "purchase_bills", indices = [Index(value = ["billNo"], unique = true), Index("dateEpochDay"), Index("supplierId")])
data class PurchaseBillEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val billNo: String,
    val dateEpochDay: Long,
    val supplierId: Long,
    val goodsTotalPaise: Long,
    val billedTotalPaise: Long,
    val landedBeforeExpensesPaise: Long,
    val roundingMode: String,
    val roundingAdjPaise: Long,
    val notes: String = "",
    val cancelled: Boolean = false,
    val vehicleNo: String = "",
    val driverName: String = "",
    val transporterId: Long? = null,
    // Godown receiving the goods.
    val godownId: Long? = null,
    val adatMode: Boolean = false,
    val farmerId: Long? = null,
    // GST Input Tax Credit (ITC) record.
    val taxableValuePaise: Long = 0,
    val cgstPaise: Long = 0,
    val sgstPaise: Long = 0,
    val igstPaise: Long = 0,
    val cessPaise: Long = 0,
    val placeOfSupply: String = "",
    val isInterState: Boolean = false,
    val reverseCharge: Boolean = false,
    val partyGstin: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
