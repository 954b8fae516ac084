/*
 * Renders a short description and a button that builds a GSTR-1 export for a date range and hands
 * the result to the share helper. On tap, a coroutine in the given scope runs exportGstr1 on the
 * IO dispatcher with the app cache directory and the current fromDay and toDay values. It then
 * shares the first returned file as a zip and reports the file count in a snackbar. Any exception
 * from the export or the share step ends in a snackbar instead.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jaldania.app.ui.tr
import com.jaldania.app.util.ShareBackup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GstDownloadSection(
    private val lang: String,
    private val scope: CoroutineScope,
    private val snack: SnackbarHostState,
    private val context: Context,
    private val fromDay: androidx.compose.runtime.MutableState<Long>,
    private val toDay: androidx.compose.runtime.MutableState<Long>,
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            tr(
                "B2B (GSTIN-wise invoices), B2CL, B2CS, credit/debit notes from returns, nil/exempt, HSN summary and document summary. Downloads Excel (offline-tool-style sheets), JSON (GSTN-like schema) and a PDF summary.",
                "B2B, B2CL, B2CS, ક્રેડિટ નોટ, નિલ/એક્ઝેમ્પ્ટ, HSN અને દસ્તાવેજ સાર. Excel, JSON અને PDF.",
                lang,
            ),
        )
        Button(
            onClick = {
                    scope.launch {
                    try {
                        // Export work runs on the IO dispatcher so file writing stays off the main
                        // thread; the coroutine resumes on the scope's own dispatcher for sharing
                        // and the snackbar.
                        val files = withContext(Dispatchers.IO) {
                            // The date states are read only when the button is tapped, so the
                            // range used is whatever was set just before the tap.
                            exportGstr1(context.cacheDir, fromDay.value, toDay.value)
                        }
                        // The export returns one zip, which is shared. An empty list shares
                        // nothing but still shows the snackbar, with "0 files".
                        files.firstOrNull()?.let { file ->
                            ShareBackup.shareFile(
                                context,
                                file,
                                "application/zip",
                                "GSTR-1",
                            )
                        }
                        // This runs after the share call, and showSnackbar suspends until the
                        // message is dismissed or times out.
                        snack.showSnackbar(
                            tr(
                                "GSTR-1 ready to share (${files.size} files).",
                                "GSTR-1 તૈયાર છે.",
                                lang,
                            ),
                        )
                    } catch (e: Exception) {
                        // An exception with a null message still shows a snackbar, with the fixed
                        // text "Error".
                        snack.showSnackbar(e.message ?: "Error")
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(tr("Download GSTR-1", "GSTR-1 ડાઉનલોડ", lang))
        }
    }
}
