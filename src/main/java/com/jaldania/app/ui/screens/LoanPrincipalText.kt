/*
 * Shows only the loan's principal, converting stored paise to a rupee string through Money,
 * without subtracting repayments.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.LoanEntity
import com.jaldania.app.domain.Money

internal class LoanPrincipalText(private val loan: LoanEntity) : @Composable () -> Unit {
    @Composable override fun invoke() = Text(Money.paiseToRupees(loan.principalPaise))
}
