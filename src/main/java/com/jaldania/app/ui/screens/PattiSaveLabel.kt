/*
 * Button label for saving and sharing the patti PDF, in English or Gujarati depending on lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

@Composable
fun RowScope.PattiSaveLabel(lang: String) {
    Text(tr("Save and share patti PDF", "પટ્ટી સેવ અને શેર", lang))
}
