/*
 * Shows the Password label text, chosen by lang, for the login password field.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

@Composable
internal fun LoginPasswordLabel(lang: String) {
    Text(tr("Password", "પાસવર્ડ", lang))
}
