/*
 * UI tests for purchase and sale entries, purchase and sale bills, bill cancellation, the bill PDF
 * and bill attachments, starting from the Bills tab of the demo books. The helpers build on the
 * shared support functions: shown scrolls where it can, click and pick go through click actions,
 * and field, type and pick take an index where a bill repeats a label on several lines. db runs
 * repository and features calls under runBlocking, both to seed data and to check stored bills and
 * lot quantities after the UI has acted. Outside intents such as the camera, a file pick and a
 * share are answered or read through the shadow activity.
 */
package com.jaldania.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.data.BillLineDraft
import com.jaldania.app.domain.Money
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.util.Dates
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Purchases, sales and bills from the Trade hub, in the demo books. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TradeBillsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Destroys the activity, then closes the database, after every test.
     */
    @After fun closeDb() = closeBooks(compose)

    private val features get() = MandiApp.instance.features

    private fun waitFor(text: String, substring: Boolean = false) = waitForText(compose, text, substring)
    /** Scrolls to the node first where it sits in a scrolling screen. */
    private fun SemanticsNodeInteraction.shown() = apply { runCatching { performScrollTo() } }
    private fun click(text: String) = compose.onNodeWithText(text).shown().tap()
    /**
     * With two bill lines each label appears twice, and index 1 selects the second line's field.
     */
    private fun field(label: String, index: Int) = compose.onAllNodes(hasText(label) and hasSetTextAction())[index].shown()
    /**
     * Replacement overwrites whatever the field already holds, including a default value.
     */
    private fun type(label: String, text: String, index: Int = 0) = field(label, index).performTextReplacement(text)
    /**
     * The index runs over every node with the label text, not only text fields.
     */
    private fun pick(label: String, option: String, index: Int = 0) =
        pickFrom(compose, compose.onAllNodesWithText(label)[index].shown(), option)
    /**
     * Goes through the activity's back dispatcher on the UI thread, the same path the system back
     * uses.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
    private fun <T> db(block: suspend () -> T) = runBlocking { block() }
    /**
     * Exact name among active items only; first throws if none matches.
     */
    private fun itemId(name: String) = db { MandiApp.instance.repository.items.listActive().first { it.name == name }.id }
    private fun partyId(name: String) = db { MandiApp.instance.repository.parties.listActive().first { it.name == name }.id }

    /** On a purchase or sale list: a new single-line entry of Potato for this party, filled in but not saved. */
    private fun newPotatoEntry(partyLabel: String, party: String, qty: String, rate: String) {
        compose.onNodeWithContentDescription("Add").performClick()
        pick(partyLabel, party); pick("Item", "Potato")
        type("Quantity", qty); type("Rate per unit (₹)", rate)
    }
    /**
     * Lots ordered by id and reduced to remaining quantities in thousandths, for example 5_000 for
     * 5.
     */
    private fun onionLots() = db { features.lots.listForItem(itemId("Onion / Dungali")) }.sortedBy { it.id }.map { it.remainingQtyMilli }

    /** From the gate into the demo books, then the Bills tab and the link with this text. */
    private fun trade(link: String) {
        enterDemo(compose)
        compose.onNodeWithText("Bills").performClick()
        click(link)
    }

    /** Opens the demo sale bill (30 Onion at ₹230) from the sale register. */
    private fun openDemoSale(): String {
        trade("Sale register")
        // The demo books hold exactly one sale bill, and single fails otherwise.
        val billNo = db { features.saleBills.observeAll().first() }.single().billNo
        waitFor("$billNo · Ramesh Traders")
        click("$billNo · Ramesh Traders")
        // "Share PDF" marks the bill view as loaded.
        waitFor("Share PDF")
        return billNo
    }

    @Test fun purchaseAndSaleShowInTheirListsWithTotals() {
        trade("Purchase entries")
        newPotatoEntry("Supplier", "Kiran Patel", "10", "100")
        click("Save")
        // 10 × ₹100 gives the ₹1,000.00 total checked next.
        waitFor("Potato · 10 × ₹100.00")
        waitForText(compose, "₹1,000.00")
        // Returns to the Bills links, where Sale entries is clicked.
        back()
        click("Sale entries")
        newPotatoEntry("Customer", "Ramesh Traders", "4", "250.50")
        click("Save")
        waitFor("Potato · 4 × ₹250.50")
        // 4 × ₹250.50 = ₹1,002.00.
        waitForText(compose, "₹1,002.00")
    }

    @Test fun purchaseIsEditedThenDeleted() {
        trade("Purchase entries")
        db {
            // Quantity 10_000 and rate 10_000 paise appear on screen as 10 × ₹100.00.
            MandiApp.instance.repository.savePurchase(null, Dates.todayEpochDay(), partyId("Kiran Patel"), itemId("Potato"), 10_000, 10_000, emptyList(), MoneyRounding.NONE, null)
        }
        waitFor("Potato · 10 × ₹100.00")
        click("Potato · 10 × ₹100.00")
        type("Quantity", "12")
        click("Save")
        waitFor("Potato · 12 × ₹100.00")
        click("Potato · 12 × ₹100.00")
        waitFor("Delete")
        click("Delete")
        // The second Delete is the confirmation's button, the last node with that text.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        // The editor goes back to the list once the delete is done.
        waitFor("Onion / Dungali · 50 × ₹200.00")
        compose.onNodeWithText("Potato · 12 × ₹100.00").assertDoesNotExist()
    }

    @Test fun saleEstimateFollowsTheRate() {
        trade("Sale entries")
        // The estimate first appears at ₹180; the rate then changes to ₹300, and the estimate must
        // follow it.
        newPotatoEntry("Customer", "Ramesh Traders", "8", "180")
        waitFor("vs average landed cost")
        type("Rate per unit (₹)", "300")
        val potato = db { MandiApp.instance.repository.items.listActive().first { it.name == "Potato" } }
        // The average cost is read the same way the app reads it, so the expected figure matches
        // the app's.
        val avg = db { MandiApp.instance.repository.stockFor(potato) }.avgCostPaise
        // ₹2,400 billed, less 8 at the average cost and the 1.7% yard commission kept in the cost.
        waitFor(Money.paiseToRupees(240_000 - 8 * avg - 4_080))
    }

    @Test fun cancelledBillLeavesTodaysPurchases() {
        enterDemo(compose)
        // Seeded after the demo is entered, so the screen already on show has to pick up the
        // change.
        val id = db { features.saveNewPurchaseBill(Dates.todayEpochDay(), partyId("Kiran Patel"), listOf(BillLineDraft(itemId("Onion / Dungali"), 10_000, 20_000)),
            emptyList(), MoneyRounding.NONE, null, "", "", null, null, false, null) }
        // A count of 1 and a total of ₹2,000.00 on one node: 10 at ₹200.
        waitFor("1\n₹2,000.00")
        db { features.cancelPurchaseBill(id, "Entered twice") }
        // After cancelling, no node may show that count and total any more.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1\n₹2,000.00").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun saleBeyondStockAsksToConfirm() {
        trade("Sale entries")
        // 25 Potato is more than the 20 the demo books hold, so the save asks for confirmation.
        newPotatoEntry("Customer", "Ramesh Traders", "25", "200")
        click("Save")
        waitFor("Not enough stock")
        click("Save anyway")
        waitFor("Potato · 25 × ₹200.00")
    }

    @Test fun purchaseBillWithTwoLinesAndAChargeIsSavedAndListed() {
        trade("New purchase entry")
        pick("Party", "Kiran Patel")
        // First line: 10 × ₹100 = ₹1,000.
        pick("Item", "Onion / Dungali"); type("Qty", "10"); type("Rate", "100")
        click("Add item")
        // Second line at index 1: 5 × ₹50 = ₹250, which makes ₹1,250 in goods.
        pick("Item", "Potato", 1); type("Qty", "5", 1); type("Rate", "50", 1)
        // Yard commission 1.7% is ticked by default; its third box, "Add to party bill", puts ₹21.25 on 1,250.
        compose.onAllNodes(isToggleable())[2].shown().performClick()
        click("Save bill")
        waitFor("Saved. You can now attach files, or go back.")
        // The bill with the highest id is taken as the one just saved.
        val bill = db { features.purchaseBills.observeAll().first() }.maxBy { it.id }
        // 125_000 paise of goods plus the 2_125 paise charge gives 127_125.
        assertEquals(127_125L, bill.billedTotalPaise)
        back()
        click("Purchases register")
        waitFor("${bill.billNo} · Kiran Patel")
        click("${bill.billNo} · Kiran Patel")
        waitFor("Billed total")
        waitForText(compose, bill.billNo)
        waitForText(compose, "₹1,271.25")
    }

    @Test fun saleBillTakesTheOldestLotFirst() {
        enterDemo(compose)
        db {
            // A new onion lot of 10 at ₹300, added after the demo lot.
            features.saveNewPurchaseBill(Dates.todayEpochDay(), partyId("Kiran Patel"), listOf(BillLineDraft(itemId("Onion / Dungali"), 10_000, 30_000)),
                emptyList(), MoneyRounding.NONE, null, "", "", null, null, false, null)
        }
        compose.onNodeWithText("Bills").performClick()
        click("New sale entry")
        pick("Party", "Ramesh Traders"); pick("Item", "Onion / Dungali")
        // 25 is more than the demo lot's 20, so both lots are drawn on.
        type("Qty", "25"); type("Rate", "250")
        click("Save bill")
        waitFor("Saved. You can now attach files, or go back.")
        // 20 were left of the demo lot (50 bought, 30 sold): it empties first, then 5 come from the new lot.
        assertEquals(listOf(0L, 5_000L), onionLots())
    }

    @Test fun billWithoutPartyIsRefused() {
        trade("New sale entry")
        pick("Item", "Potato"); type("Qty", "2"); type("Rate", "100")
        click("Save bill")
        waitFor("Select a party.")
        // Only the demo sale bill exists, so nothing was saved.
        assertEquals(1, db { features.saleBills.observeAll().first() }.size)
    }

    // A text field in a dialog never idles under Robolectric on screens wider than 320dp (robolectric#8460).
    @Config(qualifiers = "w320dp-h891dp")
    @Test fun cancellingABillWithAReasonPutsStockBack() {
        openDemoSale()
        click("Cancel bill")
        type("Reason", "Wrong rate")
        // The confirm button shares its text with the button that opened the dialog; onLast takes
        // the dialog's.
        compose.onAllNodesWithText("Cancel bill").onLast().performClick()
        waitFor("Cancelled.")
        waitFor("CANCELLED")
        // The 20 left plus the 30 put back restore the demo lot's 50 (50_000).
        assertEquals(listOf(50_000L), onionLots())
        assertTrue(db { features.saleBills.observeAll().first() }.single().cancelled)
    }

    @Test fun billPdfIsWrittenAndShared() {
        val billNo = openDemoSale()
        // Cleared once the activity is up and before the share builds its content URI.
        forgetFileProviderRoots()
        // The bill's lines load apart from the bill; the PDF takes them as the view shows them.
        waitFor("Onion / Dungali  30 ×", substring = true)
        click("Share PDF")
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(compose.activity).nextStartedActivity
        // The chooser wraps an ACTION_SEND carrying the PDF.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        val text = File(compose.activity.cacheDir, "$billNo.pdf").readBytes().toString(Charsets.ISO_8859_1)
        // 30 × ₹230 = ₹6,900; the PDF writes "x" and "Rs." where the screen shows × and ₹.
        assertTrue(text.startsWith("%PDF-1.4") && "(Sale $billNo)" in text && "(Total Rs.6,900.00)" in text &&
            "(Onion / Dungali  30 x Rs.230.00  Rs.6,900.00)" in text)
    }

    @Test fun photoTakenWithTheCameraIsStoredAndOpens() {
        openDemoSale()
        forgetFileProviderRoots()
        // Granted beforehand so that Take photo starts the camera intent directly.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        click("Take photo")
        val shot = shadowOf(compose.activity).nextStartedActivityForResult.intent
        // The camera writes the picture through the URI it is handed.
        val out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The test plays the camera's part and writes four bytes through the handed URI.
        compose.activity.contentResolver.openOutputStream(out)!!.use { it.write("jpeg".toByteArray()) }
        shadowOf(compose.activity).receiveResult(shot, Activity.RESULT_OK, Intent())
        // The stored photo's row is recognized by the text PHOTO.
        waitFor("PHOTO", substring = true)
        click("Open")
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val view = shadowOf(compose.activity).nextStartedActivity
        // The bytes read through the viewer's URI must be exactly the ones the camera wrote.
        assertEquals("jpeg", compose.activity.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes().decodeToString() })
    }

    @Test fun fileIsAttachedToABillAndDeleted() {
        openDemoSale()
        click("Pick file")
        val pick = shadowOf(compose.activity).nextStartedActivityForResult
        // A temp file outside the app's directories, handed over as a file URI.
        val picked = File.createTempFile("weighslip", ".txt").apply { writeText("slip") }
        shadowOf(compose.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The attachment's row contains SALE_.
        waitFor("SALE_", substring = true)
        click("Delete")
        // The empty-list text confirms that the only attachment is gone.
        waitFor("No files yet.")
    }
}
