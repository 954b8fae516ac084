/*
 * Shows the backup reminder message and a button whose click navigates to the "settings" route
 * through SettingsNavAction.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Must be called inside a Column, which stacks the text above the button.
 */
@Composable
internal fun ColumnScope.BackupReminderContent(nav: NavHostController) {
    Text(
        "The last backup on this phone is more than 3 days old, or there is no backup yet. Open Settings to make one."
    )
    TextButton(onClick = SettingsNavAction(nav)) { Text("Open backup") }
}
