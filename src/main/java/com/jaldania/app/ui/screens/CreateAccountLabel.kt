/*
 * Supplies row-scoped slot content that shows one semibold text, picked by tr from an English
 * label and its translation using lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.jaldania.app.ui.tr

class CreateAccountLabel(private val lang: String) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
                // The RowScope argument is not used.
                Text(tr(
                    "Create account and log in",
                    "એકાઉન્ટ બનાવો અને લોગિન કરો",
                    lang), fontWeight = FontWeight.SemiBold)
            }
}
