package com.jaldania.app.domain

/**
 * Lifecycle status of a bill.
 *  - SAVED      : live bill.
 *  - CANCELLED  : void bill.
 */
enum class BillStatus {
    SAVED, CANCELLED;

    /**
     * Every status other than SAVED labels as "Cancelled"; a new constant needs its own branch.
     */
    fun label() = if (this == SAVED) "Saved" else "Cancelled"
}
