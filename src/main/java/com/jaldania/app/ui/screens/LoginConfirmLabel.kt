/*
 * Label for the confirm-password field, passing an English text, a Gujarati text and lang to tr.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

internal class LoginConfirmLabel(private val lang: String) {
    @Composable
    fun Content() { Text(tr("Confirm password", "પાસવર્ડ ફરી લખો", lang)) }
}
