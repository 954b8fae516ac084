package com.jaldania.app.domain

/**
 * How a transaction's final total is rounded to a neat figure.
 */
enum class MoneyRounding {
    NONE,
    NEAREST_50_PAISE,
    NEAREST_RUPEE,
    ROUND_UP,
    ROUND_DOWN;

    /**
     * The when is exhaustive, so adding a constant breaks compilation until it gets a label.
     */
    fun label(): String = when (this) {
        NONE -> "No rounding (keep paise)"
        NEAREST_50_PAISE -> "Nearest 50 paise"
        NEAREST_RUPEE -> "Nearest rupee"
        ROUND_UP -> "Round up to a rupee"
        ROUND_DOWN -> "Round down to a rupee"
    }
}
