/*
 * Exercises the master screens of the demo books end to end: parties are created, edited and
 * archived, a ledger takes a receipt, and charge types get special rates. Items, godowns and
 * search are covered as well. The demo setup and the helpers open, type, click, pick and
 * waitForRow come from DemoBooksTest. Several tests drive the screen and then read the repository
 * or features, so a pass shows the save reached the database and not only the UI.
 */
package com.jaldania.app.ui

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.jaldania.app.domain.Money
import com.jaldania.app.util.Dates
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Parties, ledger, items, charge types and special rates, godowns and search, from the demo books. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MastersTest : DemoBooksTest() {
    /**
     * Opens the party list and waits for a demo row, so the list has loaded before the add icon is
     * used. It then types the name and leaves the form open for the caller to finish.
     */
    private fun newParty(name: String) {
        open("Parties & ledgers")
        waitFor("Ramesh Traders · 9876543210")
        clickIcon("Add party")
        type("Name", name)
    }

    @Test fun newPartyIsListedWithItsTwoRoles() {
        newParty("Mehta Fruits")
        // After these two clicks the roles expected are Customer and Farmer, so Supplier must end
        // unset while Farmer ends set.
        click("Supplier")
        click("Farmer")
        click("Save party")
        waitForRow("Mehta Fruits")
        waitForText(compose, "Customer, Farmer")
    }

    @Test fun invalidGstinIsRefused() {
        newParty("Shah Brothers")
        // A five-character GSTIN brings up the length message while typing, before any save is
        // tried.
        type("GSTIN", "24ABC")
        waitFor("GSTIN must be 15 characters, like 24AAAAA0000A1Z5")
        click("Save party")
        waitFor("Fix the GSTIN before saving")
        // The repository check shows the refused save wrote nothing, not merely that a message
        // appeared.
        assertTrue(runBlocking { repo.parties.listActive() }.none { it.name == "Shah Brothers" })
    }

    @Test fun partyIsEditedThenArchived() {
        open("Parties & ledgers")
        click("Kiran Patel · 9000000001")
        waitFor("9000000001")
        replace("Phone", "9000000002")
        click("Save party")
        // The row label carries the phone, so the new number in it shows the edit was saved.
        waitForRow("Kiran Patel · 9000000002")
        click("Kiran Patel · 9000000002")
        click("Archive party")
        waitFor("Ramesh Traders · 9876543210")
        // A substring match ensures no row that contains the name remains after archiving.
        waitUntilGone("Kiran Patel", substring = true)
    }

    @Test fun ledgerShowsTheBalanceAfterAReceipt() {
        open("Parties & ledgers")
        val ramesh = runBlocking { repo.parties.listActive().first { it.name == "Ramesh Traders" } }
        // The balance is read before the receipt; it is in paise, so ₹1,000 is 100_000.
        val before = runBlocking { repo.partyLedger(ramesh.id).balancePaise }
        click("Ramesh Traders · 9876543210")
        click("Open ledger")
        waitFor("Receivable (they owe you)")
        type("Amount (₹)", "1000")
        click("Save entry")
        waitForRow("Payment CASH")
        // A ₹1,000 receipt lowers what the party owes: a balance of 2,500,000 paise becomes
        // 2,400,000, shown in the screen's format through Money.paiseToRupees.
        waitFor(Money.paiseToRupees(before - 100_000))
    }

    @Test fun itemIsAddedEditedAndArchived() {
        open("Items")
        waitFor("Potato (GUNN)")
        clickIcon("Add item")
        type("Name", "Tomato")
        click("Save item")
        // No unit was chosen, yet the row shows BAG, which the test takes as the new item's unit.
        waitForRow("Tomato (BAG)")
        click("Tomato (BAG)")
        waitFor("Tomato")
        replace("Name", "Tomato Desi")
        click("Save item")
        waitForRow("Tomato Desi (BAG)")
        click("Tomato Desi (BAG)")
        click("Archive item")
        waitFor("Potato (GUNN)")
        waitUntilGone("Tomato", substring = true)
    }

    /** A new fixed charge "Loading" of ₹[defaultRate], left open at its special rates. */
    private fun newCharge(defaultRate: String = "10") {
        open("Charge types & rates")
        clickIcon("Add charge")
        type("Name", "Loading")
        type("Default rate (₹ or %)", defaultRate)
        click("Save charge")
        // After saving, the screen stays on the new charge with its special rates, where each
        // caller adds a rate.
        waitFor("Special rates")
    }

    @Test fun specialRateOfANewChargeAppliesOnANewPurchase() {
        newCharge()
        type("Rate (₹ or %)", "25")
        click("Add special rate")
        // A rate with neither item nor party set is listed as applying to any item and any party.
        waitFor("Any item · Any party")
        compose.onNodeWithText("Home").performClick()
        waitForRow("New Purchase")
        click("New Purchase")
        // The new purchase shows the charge as fixed, added and taken at the special rate.
        waitFor("Fixed · Add · special rate")
    }

    @Test fun partysSpecialRateIsTakenByItsNewBill() {
        // With no default rate the charge starts unticked, and the party's rate ticks it.
        newCharge("0")
        // The special rate is tied to one demo party, so only that party's bill should take it.
        pick("Party", "Kiran Patel")
        type("Rate (₹ or %)", "25")
        click("Add special rate")
        waitFor("Any item · Kiran Patel")
        compose.onNodeWithText("Bills").performClick()
        click("New purchase entry")
        pick("Party", "Kiran Patel")
        pick("Item", "Potato")
        type("Qty", "10")
        type("Rate", "100")
        click("Save bill")
        waitFor("Saved. You can now attach files, or go back.")
        // The newest bill is taken as the one with the highest id.
        val bill = runBlocking { features.purchaseBills.observeAll().first() }.maxBy { it.id }
        // Rates are stored scaled by 100, so ₹25 is expected as 2_500 in rateScaled.
        assertEquals(2_500L, runBlocking { features.billCharges.listFor("PURCHASE", bill.id) }.single { it.name == "Loading" }.rateScaled)
    }

    @Test fun specialRateKeepsTheEndDateItShows() {
        newCharge()
        type("Rate (₹ or %)", "25")
        // The switch of "Has an end date" is the screen's last.
        compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
        click("Add special rate")
        // The end date is switched on without a date being typed, and the test expects today's
        // date after "to".
        waitFor("to ${Dates.format(Dates.todayEpochDay())}", substring = true)
    }

    @Test fun godownIsAdded() {
        open("Godowns")
        type("Name", "Unjha cold store")
        type("Location", "Unjha")
        click("Add godown")
        waitForRow("Unjha cold store")
    }

    @Test fun searchFindsAPartyAndABillAndOpensThem() {
        open("Search")
        // The query must match both a sale and a purchase, whose result rows begin with their
        // type.
        type("Search items, parties, bills, cheques, files", "Demo")
        waitFor("SALE  ·", substring = true)
        waitForText(compose, "PURCHASE  ·", substring = true)
        click("SALE  ·", substring = true)
        waitFor("Billed total")
        // Back returns to the search screen, where the query is then replaced.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        replace("Search items, parties, bills, cheques, files", "Ramesh")
        waitFor("Ramesh Traders")
        click("Ramesh Traders")
        // A party result opens that party's ledger.
        waitFor("Receivable (they owe you)")
    }
}
