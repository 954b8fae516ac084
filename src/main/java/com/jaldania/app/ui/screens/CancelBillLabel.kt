/*
 * Offers two ways to show the same Cancel bill text in a row: a class used as a RowScope operator,
 * and a plain RowScope extension function taking lang directly.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

internal class CancelBillLabel(
    private val lang: String,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(tr("Cancel bill", "બિલ રદ કરો", lang))
    }
}

@Composable
internal fun RowScope.CancelBillLabel(lang: String) {
    Text(tr("Cancel bill", "બિલ રદ કરો", lang))
}
