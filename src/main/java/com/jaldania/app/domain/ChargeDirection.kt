/*
 * Sign of a charge line: DEDUCT totals are negated before summing.
 */
package com.jaldania.app.domain

enum class ChargeDirection {
    ADD, DEDUCT;
    fun label(): String = if (this == ADD) "Add to amount" else "Deduct from amount"
}
