/*
 * Builds a backup file: a plain zip with attachments when the password is blank, otherwise an
 * encrypted backup, after saving the password as a setting.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.MandiApp
import com.jaldania.app.util.ShareBackup
import java.io.File

internal suspend fun createBackupFile(
    context: Context,
    pwdState: MutableState<String>,
): File = if (pwdState.value.isBlank()) {
    ShareBackup.backupZipWithAttachments(context)
} else {
    MandiApp.instance.features.setSetting("backup_password", pwdState.value)
    ShareBackup.encryptedBackup(context, pwdState.value)
}
