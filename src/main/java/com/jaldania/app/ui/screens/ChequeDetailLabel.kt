/*
 * Renders one detail line for a cheque, made of its type, its status and its formatted cheque
 * date, joined by dot separators.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.ChequeEntity
import com.jaldania.app.util.Dates

internal class ChequeDetailLabel(
    private val c: ChequeEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The bank part is added only when the bank is not blank, so an empty or whitespace-only
        // bank leaves no trailing separator.
        Text(
            "${c.type}  ·  ${c.status}  ·  chq ${Dates.format(c.chequeDateEpochDay)}" +
                (if (c.bank.isNotBlank()) "  ·  ${c.bank}" else ""),
        )
    }
}
