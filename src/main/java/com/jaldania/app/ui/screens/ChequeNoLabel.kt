/*
 * Renders a cheque's headline as its number and party name joined by a dot, in medium font weight,
 * for example "001234  ·  Some Party".
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.jaldania.app.data.model.ChequeEntity

internal class ChequeNoLabel(
    private val c: ChequeEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("${c.chequeNo}  ·  ${c.partyName}", fontWeight = FontWeight.Medium)
    }
}
