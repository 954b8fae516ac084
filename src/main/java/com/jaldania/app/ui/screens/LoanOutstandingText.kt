/*
 * Shows a loan's outstanding balance as rupees, computed as principal minus repaid paise, so a
 * repaid amount above principal yields a negative figure.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.data.model.LoanEntity
import com.jaldania.app.domain.Money

internal class LoanOutstandingText(private val loan: LoanEntity) : @Composable () -> Unit {
    @Composable override fun invoke() = Text("Outstanding " + Money.paiseToRupees(loan.principalPaise - loan.repaidPaise))
}
