package com.jaldania.app.domain

/**
 * A line's quantity (milli-units) and rate (paise per unit), plus an item id (0 when none).
 */
data class GoodsLine(
    val qtyMilli: Long,
    val ratePaise: Long,
    val itemId: Long = 0
)
