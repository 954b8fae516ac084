/*
 * Writes the previewed report to a PDF in the app cache and hands it to the share flow. The file
 * name joins the lowercased report kind with the ISO-formatted start and end days, so the same
 * kind and period always map to the same path.
 */
package com.jaldania.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.jaldania.app.util.Dates
import com.jaldania.app.util.ShareBackup
import com.jaldania.app.util.SimplePdf
import java.io.File

/** PDF export for the currently-previewed report. */
internal class ReportsPdfExport(
    private val context: Context,
    private val kind: MutableState<String>,
    private val fromDay: MutableState<Long>,
    private val toDay: MutableState<Long>,
    private val lines: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        val f = File(context.cacheDir, "mandi_${reportsKind(kind).lowercase()}_" +
            "${Dates.formatIso(reportsFromDay(fromDay))}_${Dates.formatIso(reportsToDay(toDay))}.pdf")
        // The body opens with the period in day-month-year form and a blank spacer line, followed
        // by the report lines.
        SimplePdf.write(
            f,
            "Mandi Trading — ${reportsKind(kind)}",
            listOf(
                "Period: ${Dates.formatDmy(reportsFromDay(fromDay))} to ${Dates.formatDmy(reportsToDay(toDay))}",
                "",
            ) + reportsLines(lines),
        )
        ShareBackup.shareFile(context, f, "application/pdf", "${reportsKind(kind)} report")
    }
}
