package com.jaldania.app.domain

/**
 * A cheque is either one we received or one we issued.
 */
enum class ChequeKind {
    /** A cheque we received. */
    RECEIVED,
    /** A cheque we issued. */
    ISSUED
}
