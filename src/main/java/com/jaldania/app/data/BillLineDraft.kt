/*
 * One entered bill line; the bill-saving methods use only its item, quantity and rate for totals.
 */
package com.jaldania.app.data

data class BillLineDraft(
    val itemId: Long,
    val qtyMilli: Long,
    val ratePaise: Long,
    val grade: String = "",
    val grossWeightMilli: Long = 0L,
    val tareWeightMilli: Long = 0L,
    val netWeightMilli: Long = 0L,
    val notes: String = ""
)
