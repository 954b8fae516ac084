package com.jaldania.app.domain

/** How the cost of goods and closing stock is worked out. */
enum class ValuationMethod {
    AVERAGE_COST, LATEST_PRICE, LOT_LANDED;

    /**
     * This when is exhaustive, so a new entry won't compile until it gets a label.
     */
    fun label(): String = when (this) {
        AVERAGE_COST -> "Average cost"
        LATEST_PRICE -> "Latest purchase price"
        LOT_LANDED -> "Lot landed cost"
    }
}
