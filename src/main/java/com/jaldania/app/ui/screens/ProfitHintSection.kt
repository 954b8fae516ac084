/*
 * Draws a profit hint inside a column: a money line compared against average landed cost, followed
 * by a small caption. Callers must invoke it only while profitHint holds a value, because both
 * reads use !! and throw on null.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.jaldania.app.ui.components.MoneyLine

class ProfitHintSection(private val profitHint: MutableState<Long?>) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A negative hint, e.g. -250, sets emphasize to true; zero or more stays plain.
        MoneyLine(
            "vs average landed cost",
            profitHint.value!!,
            emphasize = profitHint.value!! < 0,
        )
        Text(
            "Uses current average landed cost, cost-only charges, and expenses linked to this sale.",
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
