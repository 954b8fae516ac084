/*
 * Returns a Row-scoped composable that shows the forgot-password text, passing English and
 * Gujarati strings with lang to tr.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

fun forgotPasswordLabel(lang: String): @Composable (RowScope.() -> Unit) = {
    Text(tr("Forgot password?", "પાસવર્ડ ભૂલી ગયા?", lang))
}
