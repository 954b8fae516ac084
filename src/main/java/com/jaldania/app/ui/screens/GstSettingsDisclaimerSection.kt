/*
 * Shows a fixed GST disclaimer as one section of a settings column, with English and Gujarati text
 * passed to tr along with lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.ui.tr

/**
 * Implementing the composable ColumnScope function type lets an instance be passed wherever such a
 * section lambda is expected, and called like one.
 */
internal class GstSettingsDisclaimerSection(
    private val lang: String
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(sectionScope: ColumnScope) {
        Text(
            tr(
                "DISCLAIMER: Confirm GST treatment with a Chartered Accountant before going live or filing GSTR-1 / GSTR-3B. Fresh vegetables such as onion are often GST-exempt as goods, but commission or freight may still attract GST. This app does not hard-code a legal rate.",
                "ચેતવણી: ફાઈલ કરતા પહેલા CA સાથે ચકાસો. કાયદાનો દર અહીં ફિક્સ નથી.",
                lang
            )
        )
    }
}
