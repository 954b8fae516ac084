/*
 * Shows the semibold Try Demo label text chosen by lang; as a RowScope extension it can only be
 * called inside a row scope.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.jaldania.app.ui.tr

@Composable
internal fun RowScope.LoginTryDemoLabel(lang: String) {
    Text(
        text = tr("Try Demo", "ડેમો અજમાવો", lang),
        fontWeight = FontWeight.SemiBold,
    )
}
