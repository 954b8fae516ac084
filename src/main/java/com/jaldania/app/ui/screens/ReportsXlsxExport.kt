package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.util.Csv
import com.jaldania.app.util.Dates
import com.jaldania.app.util.ShareBackup
import com.jaldania.app.util.XlsxWriter
import java.io.File

/** Excel (.xlsx) export of the currently-previewed report. */
internal class ReportsXlsxExport(
    private val context: Context,
    private val kind: MutableState<String>,
    private val fromDay: MutableState<Long>,
    private val toDay: MutableState<Long>,
    private val csv: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Same naming as the PDF export, so both files for one preview differ only by extension.
        val f = File(context.cacheDir, "mandi_${reportsKind(kind).lowercase()}_" +
            "${Dates.formatIso(reportsFromDay(fromDay))}_${Dates.formatIso(reportsToDay(toDay))}.xlsx")
        // Split the CSV body into cells; the first row becomes the header (or the
        // report kind if there is none). Quoted cells keep their commas.
        val rows = reportsCsv(csv).lines().filter { it.isNotBlank() }.map { line -> Csv.cells(line) }
        // With no CSV text the sheet still gets a one-cell header holding the report kind.
        val header = rows.firstOrNull() ?: listOf(reportsKind(kind))
        // A CSV with only a header row gives a sheet with no data rows.
        val body = if (rows.size > 1) rows.drop(1) else emptyList()
        XlsxWriter.write(f, reportsKind(kind), header, body)
        ShareBackup.shareFile(
            context, f,
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "${reportsKind(kind)} report",
        )
    }
}
