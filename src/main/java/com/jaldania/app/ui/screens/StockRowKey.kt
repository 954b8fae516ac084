/*
 * Uses a stock row's item id as its list key.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.MandiRepository

internal object StockRowKey : (MandiRepository.StockRow) -> Any {
    override fun invoke(row: MandiRepository.StockRow): Any = row.item.id
}
