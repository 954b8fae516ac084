package com.jaldania.app.domain

/**
 * The direction a payment moves money.
 */
enum class PaymentDirection {
    /** Money received. */
    RECEIVED,
    /** Money paid. */
    PAID
}
