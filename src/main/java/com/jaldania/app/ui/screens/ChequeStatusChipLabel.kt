/*
 * Renders a status chip's text from the enum name in title case, so a name like BOUNCED shows as
 * "Bounced".
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldania.app.domain.ChequeStatus

internal class ChequeStatusChipLabel(
    private val st: ChequeStatus,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(st.name.lowercase().replaceFirstChar { it.titlecase() })
    }
}
