/*
 * Renders the Cancel bill text inside a RowScope, passing English and Gujarati wording with lang
 * to tr to choose between them.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

internal class CancelBillTextLabel(
    private val lang: String,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(tr("Cancel bill", "બિલ રદ કરો", lang))
    }
}
