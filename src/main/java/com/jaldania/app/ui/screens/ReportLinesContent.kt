/*
 * Adds the previewed report's lines to a lazy list, one small-text item per line, and shows a
 * single prompt item instead when there are no lines yet.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Renders the lines of the currently-previewed report into the surrounding LazyColumn. */
internal class ReportLinesContent(
    private val lines: MutableState<List<String>>,
) : (LazyListScope) -> Unit {
    override fun invoke(source: LazyListScope) {
        // With an empty list, the prompt is the only item, because the items call below then adds
        // zero rows.
        if (reportsLines(lines).isEmpty()) {
            source.item { Text("Pick a date range and tap Preview.") }
        }
        source.items(reportsLines(lines).size) { i ->
            val line = reportsLines(lines)[i]
            Text(
                line,
                modifier = Modifier.padding(vertical = 4.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
