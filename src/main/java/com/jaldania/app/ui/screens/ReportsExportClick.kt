/*
 * Writes the report text held in csvState to a CSV file in the app cache directory, then hands
 * that file to ShareBackup as text/csv, labelled with the report kind.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.util.Dates
import com.jaldania.app.util.ShareBackup
import java.io.File

/**
 * Writes the current report CSV to the cache directory and shares it.
 */
internal class ReportsExportClick(
    private val context: Context,
    private val kindState: MutableState<String>,
    private val fromDayState: MutableState<Long>,
    private val toDayState: MutableState<Long>,
    private val csvState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val cacheDir = context.cacheDir
        // The same kind and date range always give the same name, so repeating an export
        // overwrites the earlier file.
        val fileName = "mandi_" + kindState.value.lowercase() + "_" +
            Dates.formatIso(fromDayState.value) + "_" +
            Dates.formatIso(toDayState.value) + ".csv"
        val file = File(cacheDir, fileName)
        // Writing runs on the calling thread, and an I/O failure throws before anything is shared.
        file.writeText(csvState.value)
        ShareBackup.shareFile(context, file, "text/csv", kindState.value + " report")
    }
}
