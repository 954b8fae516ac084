package com.jaldania.app.domain

/**
 * How a bill charge is derived:
 *
 *  - [PERCENT_OF_GOODS]    a percentage of the goods total.
 *  - [PER_UNIT]            a rate per unit (bag / kg / quintal).
 *  - [FIXED]               a flat amount.
 *  - [PERCENT_OF_SUBTOTAL] a percentage of the running subtotal.
 */
enum class ChargeBasis {
    PERCENT_OF_GOODS,
    PER_UNIT,
    FIXED,
    PERCENT_OF_SUBTOTAL;

    /**
     * Both label() and shortLabel() are exhaustive when-expressions, so a new constant will not
     * compile until both give it text.
     */
    fun label(): String = when (this) {
        PERCENT_OF_GOODS -> "Percent of goods total"
        PER_UNIT -> "Per unit (bag / kg / quintal)"
        FIXED -> "Fixed amount"
        PERCENT_OF_SUBTOTAL -> "Percent of running subtotal"
    }

    fun shortLabel(): String = when (this) {
        PERCENT_OF_GOODS -> "% of goods"
        PER_UNIT -> "Per unit"
        FIXED -> "Fixed"
        PERCENT_OF_SUBTOTAL -> "% of subtotal"
    }
}
