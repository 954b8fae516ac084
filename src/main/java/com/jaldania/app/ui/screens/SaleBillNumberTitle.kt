/*
 * Composable headline for a sale bill row, showing the bill number and the given party name joined
 * by a dot, in medium weight.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.jaldania.app.data.model.SaleBillEntity

internal class SaleBillNumberTitle(
    private val b: SaleBillEntity,
    private val party: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("${b.billNo} · $party", fontWeight = FontWeight.Medium)
    }
}
