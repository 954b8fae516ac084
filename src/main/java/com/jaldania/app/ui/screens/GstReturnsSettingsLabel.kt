/*
 * Supplies the text for a row label that names GST settings and lists what they hold, using
 * English or Gujarati strings chosen with lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

class GstReturnsSettingsLabel(
    private val lang: String
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(tr("Open GST settings (GSTIN, rates, HSN/SAC)",
            "GST સેટિંગ ખોલો", lang))
    }
}
