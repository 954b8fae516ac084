/*
 * Supplies the save button's text, picking one of two translations through tr by the given
 * language; the row scope is ignored.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

internal class SaveButtonLabel(private val lang: String) : @Composable (RowScope) -> Unit {
    @Composable override fun invoke(scope: RowScope) =
        Text(tr("Save loan", "લોન સેવ", lang))
}
