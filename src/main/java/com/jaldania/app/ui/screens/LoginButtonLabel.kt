/*
 * Returns a Row-scoped composable for a button's content slot that draws the semi-bold login text,
 * passing English and Gujarati strings with lang to tr.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.jaldania.app.ui.tr

fun loginButtonLabel(lang: String): @Composable (RowScope.() -> Unit) = {
    Text(tr("Log in", "લોગિન", lang), fontWeight = FontWeight.SemiBold)
}
