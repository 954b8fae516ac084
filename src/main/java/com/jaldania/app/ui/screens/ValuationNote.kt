/*
 * Shows a small hint naming the current valuation method through label(), and recomposes when
 * valuation changes. Only the English text adds the age and tap-a-lot hints; the Gujarati text
 * gives just the method.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaldania.app.domain.ValuationMethod
import com.jaldania.app.ui.tr

@Composable
internal fun LazyItemScope.ValuationNote(lang: String, valuation: MutableState<ValuationMethod>) {
    Text(
        tr("Valuation: ${valuation.value.label()}. Age is days held. Tap a lot for QR, wastage or transfer.",
            "મૂલ્યાંકન: ${valuation.value.label()}.", lang),
        style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(16.dp)
    )
}
