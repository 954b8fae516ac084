package com.jaldania.app.domain

/**
 * Lifecycle of a cheque.
 */
enum class ChequeStatus {
    /**
     * Declaration order fixes each constant's ordinal and natural sort order.
     */
    PENDING,
    DEPOSITED,
    CLEARED,
    BOUNCED,
    WITHDRAWN
}
