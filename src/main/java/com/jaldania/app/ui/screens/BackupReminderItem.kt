/*
 * Wraps the backup reminder content in a section card titled "Backup reminder".
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.jaldania.app.ui.components.SectionCard

@Composable
internal fun BackupReminderItem(nav: NavHostController) {
    SectionCard("Backup reminder") { BackupReminderContent(nav) }
}
