/*
 * Shows the Save label inside a RowScope, such as a Button's content, with tr choosing the text by
 * lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

// Save button label
@Composable
internal fun RowScope.SaveButtonLabel(lang: String) {
    Text(tr("Save", "સેવ", lang))
}
