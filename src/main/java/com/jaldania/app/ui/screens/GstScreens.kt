/*
 * Two Compose screens for GST work, a settings form and a returns screen, plus suspend functions
 * that write GSTR-1 and GSTR-3B files and zip them. The settings screen keeps every field in a
 * remembered MutableState and loads the stored profile into it once. It hands the state holders
 * themselves, not their values, to the section helpers and the save handler, so all of them read
 * and write the same fields. The returns screen shares one from/to pair of epoch days between its
 * date section and both export sections. Each export reads the profile and lines once for the
 * whole range, builds three files per filing period, and packs them into a single zip.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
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
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.Money
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.util.Dates
import kotlinx.coroutines.launch

@Composable
fun GstSettingsScreen(nav: NavHostController) {
    // L is the current language from LocalLang, and each tr call here uses it to choose between
    // the English and the Gujarati text.
    val L = LocalLang.current
    val gst = MandiApp.instance.gst
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    // Each field keeps two handles. The MutableState object goes to the helper sections and the
    // save handler, and the delegated var is used inside this function.
    val enabledState = remember { mutableStateOf(false) }
    var enabled by enabledState
    val gstinState = remember { mutableStateOf("") }
    var gstin by gstinState
    val legalState = remember { mutableStateOf("") }
    var legal by legalState
    val tradeState = remember { mutableStateOf("") }
    var trade by tradeState
    // The default is the INDIAN_STATES entry whose first element is "24". Because first is used,
    // composition throws NoSuchElementException if the list has no such entry.
    val stateState = remember { mutableStateOf(GstEngine.INDIAN_STATES.first { it.first == "24" }) }
    var state by stateState
    val regState = remember { mutableStateOf("UNREGISTERED") }
    var reg by regState
    val inclusiveState = remember { mutableStateOf(false) }
    var inclusive by inclusiveState
    // The cess rate is held as text. The loader fills it from the profile's scaled rate through
    // Money.rateScaledToPercentString.
    val cessPctState = remember { mutableStateOf("0") }
    var cessPct by cessPctState
    val prefixState = remember { mutableStateOf("INV") }
    var prefix by prefixState
    val gstinErrorState = remember { mutableStateOf("") }
    var gstinError by gstinErrorState

    // The key is Unit, so this runs once when the screen enters composition and overwrites the
    // defaults above with the stored profile. Anything typed before the load finishes is replaced.
    LaunchedEffect(Unit) {
        val p = gst.profile()
        enabled = p.enabled
        gstin = p.gstin
        legal = p.legalName
        trade = p.tradeName
        inclusive = p.taxInclusive
        cessPct = Money.rateScaledToPercentString(p.defaultCessRateScaled)
        prefix = p.invoicePrefix
        reg = p.registrationType
        // A state is matched by its code or by its name. If neither matches, the earlier state
        // value stays unchanged.
        GstEngine.INDIAN_STATES.firstOrNull { it.first == p.stateCode || it.second == p.stateName }?.let { state = it }
    }
    // These are the three registration types the first section is given, and the default
    // "UNREGISTERED" is one of them.
    val regLabels = listOf("REGULAR", "COMPOSITION", "UNREGISTERED")

    Scaffold(
        topBar = { MandiTopBar(tr("GST settings", "GST સેટિંગ", L), nav, showBack = true) },
        snackbarHost = { SnackbarHost(snack) }
    ) { pad ->
        Column(
            Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SectionCard(tr("GST on this firm", "આ ફર્મ પર GST", L)) {
                // Each helper returns a lambda over the card's scope, which is invoked with this.
                // Because the helper holds the state objects, its edits show up in this screen and
                // reach the save handler.
                GstSettingsColumnContent(L, regLabels, enabledState, regState, gstinState, gstinErrorState, stateState, legalState, tradeState)(this)
            }
            SectionCard(tr("Rates and invoice", "દર અને બિલ", L)) {
                GstSettingsFieldsSection(L, inclusiveState, cessPctState, prefixState)(this)
            }
            SectionCard(tr("Before filing", "ફાઈલ કરતા પહેલા", L)) {
                GstSettingsDisclaimerSection(L)(this)
            }
            // The click handler is built from the same state holders, together with the coroutine
            // scope and the snackbar host.
            androidx.compose.material3.Button(
                onClick = GstSettingsSaveClick(scope, gstinState, snack, L, gst, enabledState, legalState, tradeState, stateState,
                    regState, inclusiveState, cessPctState, prefixState),
                modifier = Modifier.fillMaxWidth()
            ) { Text(tr("Save", "સેવ", L)) }
        }
    }
}

@Composable
fun GstReturnsScreen(nav: NavHostController) {
    val L = LocalLang.current
    val ctx = LocalContext.current
    val gst = MandiApp.instance.gst
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }
    // Default to the current month: 1st of this month → today.
    val today = Dates.todayEpochDay()
    // withDayOfMonth(1) moves today back to the first of its month. For example, if today is the
    // 17th, the period runs from the 1st through the 17th.
    val startOfMonth = Dates.fromEpochDay(today).withDayOfMonth(1).toEpochDay()
    // These values are recomputed on each recomposition, but remember keeps only the first ones.
    // The chosen period therefore survives recomposition, even across midnight.
    val periodFrom = remember { mutableStateOf(startOfMonth) }
    val periodTo = remember { mutableStateOf(today) }
    Scaffold(
        topBar = { MandiTopBar(tr("GSTR-1 and GSTR-3B", "GSTR-1 અને GSTR-3B", L), nav, showBack = true) },
        snackbarHost = { SnackbarHost(snack) }
    ) { pad ->
        Column(
            Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SectionCard(tr("Period", "સમયગાળો", L)) {
                with(GstReturnsDatesSection(L, periodFrom, periodTo)) { Content() }
            }

            SectionCard(tr("GSTR-1 — outward supplies", "GSTR-1 — બહારની સપ્લાય", L)) {
                // Both export sections receive the same periodFrom and periodTo objects as the
                // date section, so they always work on the range shown there.
                with(GstDownloadSection(L, scope, snack, ctx, periodFrom, periodTo)) { Content() }
            }

            SectionCard(tr("GSTR-3B — monthly summary", "GSTR-3B — માસિક સાર", L)) {
                with(GstReturnsSectionBody(L, scope, snack, ctx, periodFrom, periodTo)) { invoke() }
            }
            OutlinedButton(onClick = GstReturnsOpenSettings(nav), modifier = Modifier.fillMaxWidth()) { with(GstReturnsSettingsLabel(L)) { invoke() } }
            OutlinedButton(onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth()) { with(BackButtonLabel(L)) { invoke() } }
            Text(
                tr("DISCLAIMER: Verify every figure with a Chartered Accountant before filing. This is a working draft, not a filed return.",
                    "ચેતવણી: ફાઈલ કરતા પહેલા CA સાથે ચકાસો.", L),
                style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error
            )
        }
    }
}

/**
 * Export GSTR-1 (xlsx, json and pdf) for each filing period in [from]..[to] and return the files to share,
 * packed into one zip.
 */
internal suspend fun exportGstr1(dir: java.io.File, from: Long, to: Long): List<java.io.File> {
    // The profile and lines are fetched once for the whole from..to range. Each period's builder
    // then receives the full list along with its own pFrom..pTo bounds.
    val gst = MandiApp.instance.gst
    val profile = gst.profile()
    val lines = gst.outwardLines(from, to)
    // The list collects three files per period; a range covering two filing periods, for example,
    // yields six. The list is then handed to packZip under a name built from the ISO dates of the
    // whole range.
    return buildList {
        GstEngine.periodsInRange(from, to).forEach { (pFrom, pTo) ->
            val period = GstEngine.filingPeriod(pFrom)
            val b = GstEngine.buildGstr1(profile, period, pFrom, pTo, lines)
            // The file name falls back to "firm" when the GSTIN is blank. The period label keeps
            // each period's files apart within dir.
            val base = java.io.File(dir, "GSTR1_${profile.gstin.ifBlank { "firm" }}_$period")
            // The template uses the path of base, so each of the three files sits next to the
            // others with a different extension.
            val xlsx = java.io.File("${base}.xlsx").also { f ->
                com.jaldania.app.util.XlsxWriter.write(f, b.excelSheets.map {
                    com.jaldania.app.util.XlsxWriter.Sheet(it.first, it.second, it.third)
                })
            }
            val json = java.io.File("${base}.json").also { it.writeText(b.json) }
            val pdf = java.io.File("${base}.pdf").also { com.jaldania.app.util.SimplePdf.write(it, "GSTR-1 $period", b.pdfLines) }
            add(xlsx); add(json); add(pdf)
        }
    }.let { packZip(dir, "GSTR1_${com.jaldania.app.util.Dates.formatIso(from)}_${com.jaldania.app.util.Dates.formatIso(to)}.zip", it) }
}

/** The GSTR-3B counterpart of [exportGstr1], over the same chosen range. */
internal suspend fun exportGstr3b(dir: java.io.File, from: Long, to: Long): List<java.io.File> {
    val gst = MandiApp.instance.gst
    val profile = gst.profile()
    val outward = gst.outwardLines(from, to)
    // GSTR-3B needs both the outward and the inward lines for the range, while GSTR-1 uses only
    // the outward lines.
    val inward = gst.inwardLines(from, to)
    return buildList {
        GstEngine.periodsInRange(from, to).forEach { (pFrom, pTo) ->
            val period = GstEngine.filingPeriod(pFrom)
            val b = GstEngine.buildGstr3b(profile, period, pFrom, pTo, outward, inward)
            val base = java.io.File(dir, "GSTR3B_${profile.gstin.ifBlank { "firm" }}_$period")
            val xlsx = java.io.File("${base}.xlsx").also { f ->
                com.jaldania.app.util.XlsxWriter.write(f, b.excelSheets.map {
                    com.jaldania.app.util.XlsxWriter.Sheet(it.first, it.second, it.third)
                })
            }
            val json = java.io.File("${base}.json").also { it.writeText(b.json) }
            val pdf = java.io.File("${base}.pdf").also { com.jaldania.app.util.SimplePdf.write(it, "GSTR-3B $period", b.pdfLines) }
            add(xlsx); add(json); add(pdf)
        }
    }.let { packZip(dir, "GSTR3B_${com.jaldania.app.util.Dates.formatIso(from)}_${com.jaldania.app.util.Dates.formatIso(to)}.zip", it) }
}

/**
 * packZip returns the zip as a one-element list, so callers receive the same list type whether or
 * not any files were produced.
 */
private fun packZip(dir: java.io.File, name: String, files: List<java.io.File>): List<java.io.File> {
    // Every period's three files (xlsx, json, pdf) are packed into one zip, which is what the share
    // sends. An empty range yields an empty list, which is returned unchanged.
    if (files.isEmpty()) return files
    // The zip is created in the same dir as its entries. FileOutputStream replaces any existing
    // file of that name.
    val zip = java.io.File(dir, name)
    // The use block closes the stream even when a copy fails. Each entry is named by its bare file
    // name, so files sharing a name would clash inside the zip.
    java.util.zip.ZipOutputStream(java.io.FileOutputStream(zip)).use { z ->
        for (f in files) { z.putNextEntry(java.util.zip.ZipEntry(f.name)); f.inputStream().use { it.copyTo(z) }; z.closeEntry() }
    }
    // Only the zip is returned. The separate xlsx, json and pdf files remain in dir.
    return listOf(zip)
}
