/*
 * UI tests for stock lots, bardan, mandi rates, returns and farmer patti in the demo books. Most
 * tests go through open, which enters the demo, runs an optional suspend setup under runBlocking
 * and then follows a More link, so the screen loads the seeded data. Results are checked in screen
 * text, in repository and features queries, or in the text of a PDF in the cache directory. The
 * class declares no @After and no @Config.
 */
package com.jaldania.app.ui

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.GodownEntity
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.util.Dates
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Lots, lot detail, bardan, mandi rates, returns and farmer patti, from the demo books. */
@RunWith(RobolectricTestRunner::class)
class StockFarmersTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the running application's features.
     */
    private val features get() = MandiApp.instance.features

    /** From the gate into the demo books, then the More link with this title. */
    private fun open(title: String, setup: suspend () -> Unit = {}) {
        enterDemo(compose)
        // Runs after the demo books exist and before the screen opens, so the screen's first load
        // already sees the setup.
        runBlocking { setup() }
        openMoreLink(compose, title)
    }

    private fun waitFor(text: String, substring: Boolean = false) = waitForText(compose, text, substring)

    /** Waits until a list row shows [text], scrolling the list to it. */
    private fun waitForRow(text: String) = compose.waitUntil(timeoutMillis = 10_000) {
        // Scrolling throws while no row matches, and runCatching turns each failure into another
        // poll until the timeout; the first scrolling container is used.
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    private fun type(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).performScrollTo().performTextInput(text)

    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().tap()

    /**
     * Options match as substrings, so a short text such as "20 on hand" finds a longer lot label.
     */
    private fun pick(label: String, option: String) =
        pickFrom(compose, compose.onNodeWithText(label).performScrollTo(), option, substring = true)

    /** Opens the demo purchase's potato lot (20 bags at ₹150 landed). */
    private fun openPotatoLot(setup: suspend () -> Unit = {}) {
        open("Lots, wastage & ageing", setup)
        waitFor("· Potato", substring = true)
        compose.onNodeWithText("· Potato", substring = true).tap()
        // "On hand" shows that the lot detail has loaded before any field is typed into.
        waitFor("On hand")
    }

    @Test fun lotsListShowsPurchasedLotWithValue() {
        enterDemo(compose)
        compose.onNodeWithText("Stock").performClick()
        compose.onNodeWithText("Lots").performClick()
        waitFor("· Potato", substring = true)
        // The demo lot's 20 bags at ₹150 make a value of ₹3,000.00.
        waitForText(compose, "₹3,000.00")
        waitForText(compose, "Valuation: Average cost", substring = true)
    }

    @Test fun wastageLowersTheLotQuantity() {
        openPotatoLot()
        type("Quantity to write off", "2")
        click("Record wastage")
        waitFor("Wastage saved.")
        // 20 − 2 = 18 bags remain on the lot.
        waitForText(compose, "18")
    }

    @Test fun zeroQuantityIsRefused() {
        openPotatoLot()
        type("Quantity to write off", "0")
        click("Record wastage")
        waitFor("Invalid wastage qty")
        // The quantity stays at 20 because nothing was written off.
        waitForText(compose, "20")
    }

    @Test fun transferMovesPartOfALotToAnotherGodown() {
        // A second godown is inserted in setup so that the To godown dropdown can offer it.
        openPotatoLot { features.godowns.insert(GodownEntity(name = "Cold store")) }
        pick("To godown", "Cold store")
        type("Qty", "5")
        click("Transfer")
        waitFor("Transferred.")
        // 20 − 5 = 15 bags stay on the original lot.
        waitForText(compose, "15")
        val lots = runBlocking { features.lotRows() }
        // Quantities are in thousandths, so 5_000 is the 5 bags now in the new godown.
        assertTrue(lots.any { it.godownName == "Cold store" && it.lot.remainingQtyMilli == 5_000L })
    }

    @Test fun bardanInAndOutChangeBagsOnHand() {
        open("Bardan (empty bags)")
        type("Bags", "10")
        click("Save entry")
        waitForRow("IN 10")
        pick("Kind", "OUT")
        type("Bags", "4")
        click("Save entry")
        waitForRow("OUT 4")
        // 10 bags in minus 4 out leaves 6 on hand.
        waitForRow("6")
    }

    @Test fun mandiRateIsSavedAndListed() {
        open("Mandi rates")
        waitFor("Onion / Dungali")
        type("Rate (₹ per unit)", "245.50")
        click("Save rate")
        // The rate is listed formatted with two decimals.
        waitForRow("₹245.50")
    }

    @Test fun customerReturnRestocksItsLotAndLowersWhatTheCustomerOwes() {
        // Filled in by the setup lambda, which runs inside open before the screen shows.
        var ramesh = 0L
        var before = 0L
        open("Returns") {
            ramesh = MandiApp.instance.repository.parties.listActive().first { it.name == "Ramesh Traders" }.id
            // The customer's balance before the return, in paise.
            before = MandiApp.instance.repository.partyLedger(ramesh).balancePaise
        }
        pick("Party", "Ramesh Traders")
        pick("Item", "Onion / Dungali")
        pick("Lot", "20 on hand")
        type("Quantity", "5")
        type("Amount (₹)", "1000")
        click("Save return")
        // 20 + 5 = 25 bags once the returned goods restock the lot.
        waitFor("25 on hand", substring = true)
        // ₹1,000 is 100_000 paise off the customer's balance.
        compose.waitUntil(10_000) { runBlocking { MandiApp.instance.repository.partyLedger(ramesh).balancePaise } == before - 100_000 }
    }

    @Test fun pattiNetsOffTheAdvanceAndItsPdfHoldsTheNetPayable() {
        var kiran = 0L
        open("Farmer patti / adat") {
            kiran = MandiApp.instance.repository.parties.listActive().first { it.name == "Kiran Patel" }.id
            // 300_000 paise is the ₹3,000 advance, paid in cash and marked as an advance.
            features.savePostedPayment(PaymentEntity(partyId = kiran, dateEpochDay = Dates.todayEpochDay(),
                amountPaise = 300_000, direction = "PAID", mode = "CASH", isAdvance = true))
        }
        pick("Farmer", "Kiran Patel")
        type("Gross (₹)", "10000")
        type("Commission (₹)", "500")
        type("Hamali (₹)", "200")
        // onNode requires exactly one match, so this is the screen's only toggleable node.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        click("Save and share patti PDF")
        // The PDF is named after the slip and holds gross 10,000 less 700 deductions and the 3,000 advance.
        val pdf = { runBlocking { features.patti.listForFarmer(kiran) }.singleOrNull()
            ?.let { File(compose.activity.cacheDir, "${it.slipNo}.pdf") }?.takeIf { it.exists() } }
        compose.waitUntil(timeoutMillis = 10_000) { pdf() != null }
        val text = String(pdf()!!.readBytes(), Charsets.ISO_8859_1)
        // 10,000 − 500 − 200 − 3,000 = 6,300; each line is a PDF string in parentheses followed by
        // the Tj text operator.
        assertTrue(text.contains("(Advances Rs.3,000.00) Tj") && text.contains("(Net payable Rs.6,300.00) Tj") &&
            text.contains("(Hamali: Rs.200.00) Tj"))
    }
}
