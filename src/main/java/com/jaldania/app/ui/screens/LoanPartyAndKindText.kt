/*
 * Shows the loan's party name and its untranslated kind code, joined by a dot separator.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.LoanEntity

internal class LoanPartyAndKindText(private val loan: LoanEntity) : @Composable () -> Unit {
    @Composable override fun invoke() = Text(loan.partyName + " · " + loan.kind)
}
