package com.jaldania.app.ui.screens

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.ui.components.DateField
import com.jaldania.app.util.Dates
import java.io.File

// Report screen: date range, report kind filters, export buttons and the report lines.
@Composable fun ReportsScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    // The range starts on the first day of the current month, so on the 17th it covers the 1st
    // through the 17th. Both ends are kept as epoch days.
    val fromDayState = remember { mutableStateOf(Dates.today().withDayOfMonth(1).toEpochDay()) }
    var fromDay by fromDayState
    val toDayState = remember { mutableStateOf(Dates.todayEpochDay()) }
    var toDay by toDayState
    val kindState = remember { mutableStateOf("Purchases") }
    var kind by kindState
    val kinds = listOf("Purchases", "Sales", "Profit", "Charges", "Stock", "Cheques", "Expenses")
    // Filled by buildReports, so they stay empty until the first build finishes. The exports write
    // whatever the last finished build produced.
    val linesState = remember { mutableStateOf<List<String>>(emptyList()) }
    val lines by linesState
    val csvState = remember { mutableStateOf("") }
    val csv by csvState

    // Rebuilds the report lines and CSV whenever the range or kind changes.
    LaunchedEffect(fromDay, toDay, kind) { buildReports(repo, kindState, fromDayState, toDayState, linesState, csvState) }

    Scaffold(topBar = { MandiTopBar("Reports", nav, true) }, snackbarHost = { SnackbarHost(snack) }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                DateField(fromDay, "From") { fromDay = it; Unit }
                DateField(toDay, "To") { toDay = it; Unit }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The first four kinds fill this row and the rest go in the second row, so a
                    // newly added kind lands in the second row.
                    kinds.take(4).forEach { k -> FilterChip(selected = kind == k, onClick = { kind = k }, label = { Text(k) }) }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    kinds.drop(4).forEach { k -> FilterChip(selected = kind == k, onClick = { kind = k }, label = { Text(k) }) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = {
                        val projectedFile = expenseReportFile(context, Cat, kind, fromDay, toDay)
                        if (projectedFile != null) {
                            // Any failure while writing the file, building the URI or starting a
                            // viewer is caught here, so the click then does nothing visible.
                            runCatching {
                                projectedFile.writeText(csv)
                                // The authority must match a FileProvider declared as packageName
                                // + ".fileprovider", and the file must sit under a path it
                                // exposes, or getUriForFile throws.
                                val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", projectedFile)
                                // NEW_TASK lets a non-activity context start the viewer, and the
                                // read grant lets that app open the content URI.
                                context.startActivity(Intent(Intent.ACTION_VIEW).apply { setDataAndType(uri, "text/csv"); flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION })
                            }
                        }
                    }) { expenseReportLabel6() }
                    OutlinedButton(onClick = {
                        val text = lines.joinToString("\n")
                        val file = expenseReportPdfFile(context, Cat, kind, fromDay, toDay)
                        if (file != null) {
                            runCatching {
                                writeReportPdf(file, "Mandi Report: $kind", text)
                                val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                                context.startActivity(Intent(Intent.ACTION_VIEW).apply { setDataAndType(uri, "application/pdf"); flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION })
                            }
                        }
                    }) { expenseReportLabel7() }
                    OutlinedButton(onClick = {
                        val bytes = csv.encodeToByteArray()
                        val file = File(context.cacheDir, "report_${kind}_${Dates.fmt(fromDay)}_${Dates.fmt(toDay)}.csv")
                        file.writeBytes(bytes)
                        val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply { type = "text/csv"; putExtra(Intent.EXTRA_STREAM, uri); flags = Intent.FLAG_GRANT_READ_URI_PERMISSION }, "Share report"))
                    }) { expenseReportLabel8() }
                }
                OutlinedButton(onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth()) { expenseReportLabel9() }
            }
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                items(lines) { line -> Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) { Text(line) } }
            }
        }
    }
}
