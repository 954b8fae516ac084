/*
 * Shows an add-item label inside a Row, with the text picked by tr from English and Gujarati
 * strings using lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.jaldania.app.ui.tr

internal class AddItemLabel(private val lang: String) {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        Text(
            tr("Add item", "વસ્તુ ઉમેરો", lang)
        )
    }

}
