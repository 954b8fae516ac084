/*
 * Renders a stock row's item name in medium weight. The row is fixed when the object is built, so
 * each row needs its own instance.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.jaldania.app.data.MandiRepository

/** Headline of a stock row: the item name. */
internal class StockRowName(
    private val row: MandiRepository.StockRow,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke(
        ) { Text(row.item.name, fontWeight = FontWeight.Medium) }
}
