/*
 * Restores data from a picked backup file on the IO dispatcher, then reports success or the
 * exception message through the snackbar.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import com.jaldania.app.util.ShareBackup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restoreBackup(snack: SnackbarHostState, context: Context, uri: Uri, password: String) {
    try {
        withContext(Dispatchers.IO) {
            ShareBackup.restoreEncryptedOrZip(context, uri, password)
        }
        snack.showSnackbar("Backup restored. If figures look wrong, close and reopen the app.")
    } catch (e: Exception) {
        // Any exception from the restore is shown instead of crashing the caller; a null message
        // appears as the text null.
        snack.showSnackbar("Restore failed: ${e.message}")
    }
}
