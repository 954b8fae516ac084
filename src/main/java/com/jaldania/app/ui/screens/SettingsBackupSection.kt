/*
 * Shows the backup controls inside a column: a password field, a create-and-share button and a
 * restore button. Creating runs in the passed scope: the file is built on the IO dispatcher, the
 * backup time is saved as a setting, and the file is then shared with a MIME type chosen by
 * whether a password was typed. Restore only opens the document picker; the picked Uri goes to
 * whoever registered the launcher.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.jaldania.app.MandiApp
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.util.ShareBackup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ColumnScope.SettingsBackupSection(
    scope: CoroutineScope,
    context: Context,
    restore: ManagedActivityResultLauncher<Array<String>, Uri?>,
    pwd: MutableState<String>
) {
            Text(
                "Creates an encrypted or plain backup of the books and attachments. Restore replaces current data. You can also share a copy. Cloud copies of automatic backups appear in your account on the website."
            )
            // The password lives only in the screen's remembered state, which a restore also reads.
            AppTextField(
                value = pwd.value,
                onValueChange = PasswordChangeHandler(pwd),
                label = "Backup password (optional, recommended)",
                keyboardType = KeyboardType.Password
            )
            Button(
                onClick = {
                    scope.launch {
                        // The setting write and the share wait for this to return; if building
                        // throws, nothing is recorded or shared.
                        val f = withContext(Dispatchers.IO) { createBackupFile(context, pwd) }
                        // Saved as epoch milliseconds in text form, and before the share sheet
                        // opens, so dismissing the share does not undo it.
                        MandiApp.instance.features.setSetting("last_backup_at", System.currentTimeMillis().toString())
                        // A password means the file is encrypted, so it is no longer a plain zip
                        ShareBackup.shareFile(
                            context,
                            f,
                            if (pwd.value.isNotBlank()) "application/octet-stream" else "application/zip",
                            "Mandi Trading backup"
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Create and share backup") }
            OutlinedButton(
                onClick = { restore.launch(arrayOf("application/zip", "application/octet-stream", "*/*")) },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Restore from backup file") }
}
