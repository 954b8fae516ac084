/*
 * Enum choosing purchases, sales or both, with a yes/no check per side and a display label.
 */
package com.jaldania.app.domain

enum class ChargeAppliesTo {
    PURCHASE,
    SALE,
    BOTH;

    /**
     * BOTH is true here and in appliesToSale.
     */
    fun appliesToPurchase(): Boolean = this == PURCHASE || this == BOTH
    fun appliesToSale(): Boolean = this == SALE || this == BOTH

    fun label() = when (this) {
        PURCHASE -> "Purchases only"
        SALE -> "Sales only"
        BOTH -> "Purchases and sales"
    }
}
