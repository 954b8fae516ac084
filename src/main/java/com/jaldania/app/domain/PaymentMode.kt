package com.jaldania.app.domain

/**
 * How a payment moves money. Separate from [PaymentDirection], which records which way it moves.
 */
enum class PaymentMode {
    /**
     * Declaration order fixes each constant's ordinal and natural compareTo order.
     */
    CASH,
    CHEQUE,
    UPI,
    BANK,
    OTHER
}
