package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

import com.jaldania.app.data.MandiRepository

/** Opens the item editor for the row's item. */
internal class OpenStockEdit(
    private val nav: NavHostController,
    private val row: MandiRepository.StockRow,
) : () -> Unit {
    override fun invoke() {
        // Uses the same item_edit route as the add button, with the row's real id.
        nav.navigate("item_edit?id=${row.item.id}")
    }
}
