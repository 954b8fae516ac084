/*
 * Gives a row-scoped Compose label whose text tr picks from two strings by the held language.
 */
package com.jaldania.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

class AttachmentDeleteLabel(
    private val lang: String
) {
    @Composable
    operator fun RowScope.invoke() { Text(tr("Delete","કાઢો",lang)) }
}
