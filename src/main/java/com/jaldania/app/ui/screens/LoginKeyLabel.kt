/*
 * Label for the license-key field. Only the English text shows the MT-XXXX-XXXX-XXXX pattern, and
 * both texts go to tr with lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

internal class LoginKeyLabel(private val lang: String) {
    @Composable
    fun Content() { Text(tr("License key (MT-XXXX-XXXX-XXXX)", "લાયસન્સ કી", lang)) }
}
