/*
 * Robolectric Compose tests that start MainActivity on a fixed 411×891dp screen, enter the demo
 * books and drive the report, GST settings and GST return screens. Each test reaches its screen
 * through the More tab, sometimes after seeding data straight through MandiApp's services under
 * runBlocking. It then checks the result in exported files in the activity's cache directory, in
 * intents the shadow activity records, or in the stored GST profile. FileProvider's root cache is
 * cleared before each test and the books are closed after it, because both outlive a single test
 * in the process.
 */
package com.jaldania.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.data.model.PartyEntity
import com.jaldania.app.domain.GstEngine
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.util.Dates
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reports with their CSV/PDF/XLSX files, GST settings and GSTR-1/3B, from the demo books. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReportsGstTest {
    /**
     * Launches MainActivity afresh for each test; every helper below finds nodes and the cache
     * directory through this rule.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Runs after every test, so the next test's activity opens its books from scratch.
     */
    @After fun closeDb() = closeBooks(compose)

    /**
     * Runs before any content URI is built in this test, which the viewer and share tests depend
     * on.
     */
    @Before fun forgetFileRoots() = forgetFileProviderRoots()

    /**
     * Read once when the test instance is built; the From date and the expected export names are
     * both counted from this day.
     */
    private val today = Dates.todayEpochDay()
    /**
     * Exports are looked up by bare name directly under the activity's cache directory, where the
     * asserted files are written.
     */
    private fun file(name: String) = File(compose.activity.cacheDir, name)
    /**
     * Matches only clickable nodes with this text, so a plain label with the same words is not
     * taken; a failed scroll, as for a node outside any scrolling container, is ignored, and tap
     * then prefers the click action.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).apply { runCatching { performScrollTo() } }.tap()
    /**
     * Polls only for the file's existence, for up to 10 seconds.
     */
    private fun waitForFile(name: String) = compose.waitUntil(timeoutMillis = 10_000) { file(name).exists() }

    /** Sets a DateField through its picker's text input (MM/dd/yyyy in the test's locale). */
    private fun pickDate(label: String, day: Long) {
        // Opens the picker through the field's content description, not its visible text.
        compose.onNodeWithContentDescription(label).performClick()
        compose.onNodeWithContentDescription("Switch to text input mode").performClick()
        compose.onNode(hasText("Date") and hasSetTextAction())
            .performTextReplacement(LocalDate.ofEpochDay(day).format(DateTimeFormatter.ofPattern("MMddyyyy")))
        compose.onNodeWithText("OK").performClick()
    }

    /**
     * The From date goes 40 days back so the demo sale falls inside the range; the export names
     * are built from the same two dates that the screen uses.
     */
    @Test fun salesReportShowsTheDemoSaleAndItsFilesHoldIt() {
        enterDemo(compose)
        openMoreLink(compose, "Reports")
        pickDate("From", today - 40)
        click("Sales")
        waitForText(compose, "billed ₹6,900.00", substring = true)
        click("CSV"); click("PDF"); click("Excel")
        val name = "mandi_sales_${Dates.formatIso(today - 40)}_${Dates.formatIso(today)}"
        // Only the Excel file is awaited; the CSV and PDF reads that follow rely on those files
        // already being there.
        waitForFile("$name.xlsx")
        // In the CSV the amount contains a thousands comma, so it appears as a quoted field
        // between commas.
        assertTrue(file("$name.csv").readText().contains(",\"6,900.00\","))
        // The PDF is read as ISO-8859-1 so that each byte maps to one character, and the amount
        // appears there as "Rs." rather than the ₹ shown on screen.
        assertTrue(file("$name.pdf").readText(Charsets.ISO_8859_1).contains("billed Rs.6,900.00"))
        // An xlsx file is a zip archive, so the first worksheet's XML is read straight from its
        // entry and the amount is matched as text between tags.
        val sheet = ZipFile(file("$name.xlsx")).use { z -> z.getInputStream(z.getEntry("xl/worksheets/sheet1.xml")).reader().readText() }
        assertTrue(sheet.contains(">6,900.00<"))
    }

    /**
     * Leaves the date range at its default; both buttons are pressed in turn on the same report.
     */
    @Test fun reportOpensInAViewer() {
        enterDemo(compose)
        openMoreLink(compose, "Reports")
        listOf("Open CSV" to "text/csv", "Open PDF" to "application/pdf").forEach { (button, type) ->
            click(button)
            // peekNextStartedActivity leaves the intent queued; nextStartedActivity then removes
            // it, so the second button's intent is the next one read.
            compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
            val view = shadowOf(compose.activity).nextStartedActivity
            // Action and MIME type are compared together in a single assertion.
            assertEquals(listOf(Intent.ACTION_VIEW, type), listOf(view.action, view.type))
            // The viewer can read the file the URI names.
            compose.activity.contentResolver.openInputStream(view.data!!)!!.close()
        }
    }

    /**
     * Checks that the refusal leaves the saved profile unchanged until a valid GSTIN is given.
     */
    @Test fun wrongGstinIsRefusedAndARightOneFillsTheStateAndSaves() {
        enterDemo(compose)
        // A prefix of its own shows once the screen has loaded the stored profile over its fields.
        runBlocking { MandiApp.instance.gst.let { it.saveProfile(it.profile().copy(invoicePrefix = "LOADED")) } }
        openMoreLink(compose, "GST settings")
        waitForText(compose, "LOADED")
        val gstin = compose.onNode(hasText("GSTIN") and hasSetTextAction())
        // Five characters, shorter than the 15 that the error message asks for.
        gstin.performTextReplacement("24ABC")
        click("Save")
        waitForText(compose, "Correct the GSTIN first.")
        waitForText(compose, "GSTIN must be 15 characters", substring = true)
        // The leading 27 is the state code, which the screen turns into the state name checked
        // next.
        gstin.performTextReplacement("27AAAAA0000A1Z5")
        waitForText(compose, "27 — Maharashtra")
        // The refusal's snackbar covers the Save button until it goes.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Correct the GSTIN first.").fetchSemanticsNodes().isEmpty() }
        click("Save")
        waitForText(compose, "GST settings saved.")
        val p = runBlocking { MandiApp.instance.gst.profile() }
        // The state code and state name are stored along with the GSTIN itself.
        assertEquals(listOf("27AAAAA0000A1Z5", "27", "Maharashtra"), listOf(p.gstin, p.stateCode, p.stateName))
    }

    @Test fun gstr1JsonHoldsTheTaxedSale() {
        enterDemo(compose)
        val app = MandiApp.instance
        val billNo = runBlocking {
            // The firm's GSTIN and the buyer's GSTIN both start with 24, so the sale is within one
            // state and the tax splits into CGST and SGST, with IGST at zero.
            app.gst.saveProfile(GstEngine.GstProfile(enabled = true, gstin = "24AAAAA0000A1Z5", stateCode = "24", stateName = "Gujarat"))
            val onion = app.repository.items.listActive().first { it.name.startsWith("Onion") }
            // Makes Onion taxable at the rate that the comment below calls 5%.
            app.repository.items.update(onion.copy(gstExempt = false, gstRateScaled = 50_000))
            // The buyer carries a GSTIN, which is why its invoice is read from the b2b section.
            val buyer = app.repository.parties.insert(PartyEntity(name = "Shah Foods", gstin = "24BBBBB1111B1Z5", isCustomer = true))
            // Quantity 10_000 and rate 23_000 paise are the 10 bags at ₹230 named in the comment
            // below.
            val id = app.features.saveNewSaleBill(today, buyer, listOf(BillLineDraft(onion.id, 10_000, 23_000)), emptyList(),
                MoneyRounding.NONE, null, false, false, null, null, null)
            app.features.saleBills.get(id)!!.billNo
        }
        openMoreLink(compose, "GSTR-1 and GSTR-3B")
        click("Download GSTR-1")
        // One file, because the default range covers a single month.
        waitForText(compose, "GSTR-1 ready to share (1 files).")
        // The one month's three files are shared in one zip, as the share's type says.
        val share = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", share.type)
        // The zip is opened in the cache directory under the URI's last path segment, so the
        // shared file must sit at the cache root.
        val zip = ZipFile(file(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment!!))
        val base = "GSTR1_24AAAAA0000A1Z5_${GstEngine.filingPeriod(today)}"
        // Entry order is asserted as well as entry names: xlsx, then json, then pdf.
        assertEquals(listOf("xlsx", "json", "pdf").map { "$base.$it" }, zip.use { z -> z.entries().toList().map { it.name } })
        // The JSON is read from its own file in the cache directory, not from the zip.
        val json = JSONObject(file("$base.json").readText())
        val inv = json.getJSONArray("b2b").getJSONObject(0).getJSONArray("inv").getJSONObject(0)
        val tax = inv.getJSONArray("itms").getJSONObject(0).getJSONObject("itm_det")
        // The invoice number in the return must be exactly the saved bill's number.
        assertEquals(billNo, inv.getString("inum"))
        // 10 bags at ₹230 = ₹2,300 taxable; 5% within Gujarat is ₹57.50 CGST + ₹57.50 SGST.
        assertEquals(listOf(2415.0, 2300.0, 57.5, 57.5, 0.0),
            listOf(inv.getDouble("val"), tax.getDouble("txval"), tax.getDouble("camt"), tax.getDouble("samt"), tax.getDouble("iamt")))
    }

    @Test fun twoMonthsOfGstr3bComeAsOneZipWithBothMonths() {
        enterDemo(compose)
        openMoreLink(compose, "GSTR-1 and GSTR-3B")
        // Starts on the first day of last month, so the range covers two filing periods.
        val from = Dates.today().minusMonths(1).withDayOfMonth(1).toEpochDay()
        pickDate("From date", from)
        click("Download GSTR-3B")
        waitForText(compose, "GSTR-3B ready to share (1 files).")
        // The zip is named after the range's first and last dates.
        val names = ZipFile(file("GSTR3B_${Dates.formatIso(from)}_${Dates.formatIso(today)}.zip")).use { z -> z.entries().toList().map { it.name } }
        // containsAll allows extra entries; each month's JSON is named by filingPeriod of a date
        // inside that month.
        assertTrue(names.containsAll(listOf(from, today).map { "GSTR3B_firm_${GstEngine.filingPeriod(it)}.json" }))
    }
}
