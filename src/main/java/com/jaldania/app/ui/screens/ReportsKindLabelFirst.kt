/*
 * Composable that renders a report kind string as a plain text label.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ReportsKindLabelFirst(kind: String) {
    Text(kind)
}
