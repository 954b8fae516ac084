/*
 * Renders the GSTR-3B section inside a column: a description passed to tr in English and Gujarati,
 * then a full-width download button. A click launches a coroutine in the caller's scope and runs
 * exportGstr3b on the IO dispatcher over the cache directory and the chosen day range. It then
 * shares the first returned file and reports the result in the snackbar. The day bounds live in
 * caller-owned MutableState, so each click reads the values current at that moment, not those seen
 * at composition.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.jaldania.app.ui.tr
import com.jaldania.app.util.ShareBackup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// GSTR-3B section: exports the selected day range in the background and
// offers the first exported file for sharing.
class GstReturnsSectionBody(
    private val lang: String,
    private val scope: CoroutineScope,
    private val snack: SnackbarHostState,
    private val context: Context,
    private val fromDay: MutableState<Long>,
    private val toDay: MutableState<Long>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(tr(
            "3.1 outward supplies (taxable, zero-rated, nil/exempt, non-GST), " +
                "3.2 inter-state to unregistered, 4 ITC from purchases " +
                "(eligible/ineligible), 5 exempt inward, and tax payable " +
                "(CGST/SGST/IGST/cess). Excel, JSON and PDF.",
            "3.1 બહારની સપ્લાય, 3.2, 4 ITC, 5 એક્ઝેમ્પ્ટ ખરીદી, અને ટેક્સ ચુકવણી.",
            lang
        ))
        Button(
            onClick = {
                scope.launch {
                    try {
                        // withContext suspends this coroutine until the export finishes on the IO
                        // pool, which keeps file work off the main thread and has files ready
                        // before any share runs.
                        val files = withContext(Dispatchers.IO) {
                            exportGstr3b(
                                context.cacheDir,
                                fromDay.value,
                                toDay.value
                            )
                        }
                        // The export returns one zip, which is shared. If it returns nothing,
                        // no share opens, but the snackbar below still reports 0 files.
                        files.firstOrNull()?.let {
                            ShareBackup.shareFile(
                                context, it, "application/zip", "GSTR-3B"
                            )
                        }
                        // showSnackbar suspends, so it runs only after the share call has been
                        // issued; the count is files.size, e.g. 1 for a single zip.
                        snack.showSnackbar(tr(
                            "GSTR-3B ready to share (${files.size} files).",
                            "GSTR-3B તૈયાર છે.",
                            lang
                        ))
                    } catch (e: Exception) {
                        // Any Exception from the export, the share or the success snackbar ends
                        // here, and a null message falls back to "Error".
                        snack.showSnackbar(e.message ?: "Error")
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text(tr("Download GSTR-3B", "GSTR-3B ડાઉનલોડ", lang)) }
    }
}
