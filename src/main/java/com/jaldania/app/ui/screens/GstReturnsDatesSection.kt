/*
 * Shows two date pickers that write straight into the caller's fromDay and toDay states, plus a
 * small note on how a range spanning several months is exported.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.ui.tr

internal class GstReturnsDatesSection(
    private val lang: String,
    private val fromDay: androidx.compose.runtime.MutableState<Long>,
    private val toDay: androidx.compose.runtime.MutableState<Long>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Each field writes only its own state, and neither checks the other, so a from date later
        // than the to date is accepted as entered.
        DateField(
            value = fromDay.value,
            label = tr("From date", "થી તારીખ", lang),
            onChange = { fromDay.value = it },
        )
        DateField(
            value = toDay.value,
            label = tr("To date", "સુધી તારીખ", lang),
            onChange = { toDay.value = it },
        )
        Text(
            tr(
                "If the range covers more than one month, one file set is made for each GST return period (month).",
                "એકથી વધુ મહિના હોય તો દરેક મહિના માટે અલગ ફાઈલ બનશે.",
                lang,
            ),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
