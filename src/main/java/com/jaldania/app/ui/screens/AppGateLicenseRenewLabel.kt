/*
 * Draws the license or renew button label inside a RowScope, passing an English text, a Gujarati
 * text and lang to tr.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

internal class AppGateLicenseRenewLabel(private val lang: String) {
    @Composable
    fun RowScope.Content() { Text(tr("License / renew", "લાયસન્સ / રિન્યૂ", lang)) }
}
