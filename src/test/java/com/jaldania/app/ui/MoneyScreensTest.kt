/*
 * Drives the money screens of the demo books and checks their effects across screens and in the
 * repository. A receipt must reach the ledger and the cash book, and cheque status changes must
 * post payments or bounce charges. Reminders must open WhatsApp, and expenses, tally,
 * reconciliation, loans and wages are checked too. Data that must exist before a screen opens is
 * handed to open as a suspending block; cashReceipt is one such block, posting a known ₹1,000
 * receipt. Where a screen's text can appear before the save is done, the test waits on repository
 * state instead.
 */
package com.jaldania.app.ui

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.jaldania.app.data.model.PaymentEntity
import com.jaldania.app.domain.ChequeStatus
import com.jaldania.app.util.Dates
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Payments, cheques, reminders, expenses, cash and bank, tally, reconciliation, loans and wages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MoneyScreensTest : DemoBooksTest() {
    /**
     * Finds an active party by exact name; first throws if the demo books have no such party.
     */
    private fun party(name: String) = runBlocking { repo.parties.listActive().first { it.name == name } }

    /** A cash receipt of ₹1,000 from Kiran Patel today, posted to the cash book. */
    private suspend fun cashReceipt() = features.savePostedPayment(PaymentEntity(partyId = party("Kiran Patel").id,
        dateEpochDay = Dates.todayEpochDay(), amountPaise = 100_000, direction = "RECEIVED", mode = "CASH"))

    /**
     * Cheques are reached through the reminders screen's "All cheques". "Shown total" marks that
     * the list has loaded.
     */
    private fun openCheques(setup: suspend () -> Unit = {}) {
        open("PDC and payment reminders", setup)
        click("All cheques")
        waitFor("Shown total")
    }

    @Test fun receiptIsSeenInTheLedgerAndTheCashBook() {
        open("Payments & receipts")
        pick("Party", "Kiran Patel")
        type("Amount (₹)", "750")
        type("Remarks", "Token")
        click("Save payment")
        // The ₹750 receipt must show in the payments list, then in the cash book with its mode and
        // remarks, and last in the party's ledger.
        waitForRow("₹750.00")
        back()
        openMoreLink(compose, "Cash and bank book")
        waitForRow("Payment CASH Token")
        back()
        openMoreLink(compose, "Parties & ledgers")
        click("Kiran Patel · 9000000001")
        click("Open ledger")
        waitForRow("Payment CASH — Token")
    }

    @Test fun clearedChequePostsAPaymentAndACashBookLine() {
        openCheques()
        clickIcon("Add cheque")
        type("Cheque number", "777001")
        pick("Party (optional)", "Ramesh Traders")
        type("Amount (₹)", "1500")
        pick("Status", "Cleared")
        click("Save cheque")
        waitFor("You can photograph the front and back", substring = true)
        // The remark names the cheque number, so a payment with it shows that clearing posted one
        // for this party.
        compose.waitUntil(10_000) {
            runBlocking { repo.payments.listForParty(party("Ramesh Traders").id) }.any { it.remarks == "Cheque 777001 cleared" }
        }
        back()
        // The list row shows the cheque's direction and its Cleared status together.
        waitForRow("RECEIVED  ·  CLEARED", substring = true)
        // Two back presses leave the cheque list and the reminders screen before the cash book is
        // opened from More.
        back()
        back()
        openMoreLink(compose, "Cash and bank book")
        waitForRow("Cheque 777001 Ramesh Traders")
    }

    @Test fun bouncedChequeChargesTheParty() {
        // These are filled inside the setup block, which runs before the screen opens, so they are
        // vars captured by that lambda.
        var ramesh = 0L
        var before = 0L
        openCheques {
            ramesh = party("Ramesh Traders").id
            before = repo.partyLedger(ramesh).balancePaise
            // The demo's only cheque is cleared first, so the bounce below has a posted payment to
            // reverse; single throws if there is not exactly one cheque.
            features.setChequeStatus(repo.cheques.listAll().single(), ChequeStatus.CLEARED, Dates.todayEpochDay(), 0, null)
        }
        click("001234  ·  Ramesh Traders")
        waitFor("SBI")
        pick("Status", "Bounced")
        type("Bounce charge (₹, optional)", "150")
        click("Save cheque")
        // The editor of a saved cheque shows its photo hint from the start, so the test waits for the save itself.
        compose.waitUntil(10_000) { runBlocking { repo.cheques.listAll() }.single().status == "BOUNCED" }
        back()
        waitForRow("RECEIVED  ·  BOUNCED", substring = true)
        // ₹150 is stored as 15,000 paise.
        assertEquals(15_000L, runBlocking { repo.cheques.listAll() }.single().bounceChargePaise)
        // The cheque's payment is reversed and the ₹150 charge is owed on top.
        assertEquals(before + 15_000, runBlocking { repo.partyLedger(ramesh).balancePaise })
    }

    @Test fun newChequeSavedTwiceStaysOneCheque() {
        openCheques()
        clickIcon("Add cheque")
        type("Cheque number", "556677")
        type("Party name", "Walk-in")
        type("Amount (₹)", "500")
        click("Save cheque")
        waitFor("You can photograph the front and back", substring = true)
        pick("Status", "Deposited")
        // Saving again from the same editor must update the cheque rather than add another.
        click("Save cheque")
        compose.waitUntil(10_000) { runBlocking { repo.cheques.listAll() }.any { it.status == "DEPOSITED" } }
        // Two saves leave exactly one cheque with this number.
        assertEquals(1, runBlocking { repo.cheques.listAll() }.count { it.chequeNo == "556677" })
    }

    @Test fun chequeWithoutAmountIsRefused() {
        openCheques()
        clickIcon("Add cheque")
        type("Cheque number", "777002")
        type("Party name", "Walk-in")
        click("Save cheque")
        // Idle is reached first, so any save the click started has finished before the message is
        // looked for.
        compose.waitForIdle()
        waitForText(compose, "Save the cheque first", substring = true)
        // Only the demo's single cheque remains, so the refused save added none.
        assertEquals(1, runBlocking { repo.cheques.listAll() }.size)
    }

    @Test fun postDatedChequeIsListedInRemindersWithAWhatsAppReminder() {
        open("PDC and payment reminders")
        waitForRow("001234  ·  Ramesh Traders")
        waitForRow("Payment reminders")
        waitForRow("WhatsApp")
        compose.onAllNodesWithText("WhatsApp").onFirst().performScrollTo().performClick()
        // The WhatsApp link is caught as the next activity Robolectric records; only its host is
        // checked.
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        assertEquals("wa.me", shadowOf(compose.activity).nextStartedActivity.data?.host)
    }

    @Test fun expenseCategoryIsAddedAndAnExpenseLinkedToASale() {
        open("Other expenses")
        type("New category", "Mandi fee")
        click("Add")
        waitFor("Mandi fee")
        clickIcon("Add expense")
        pick("Category", "Mandi fee")
        type("Amount (₹)", "250")
        pick("Link to a lot (optional)", "Link to a sale")
        // Choosing to link a sale brings up a Sale picker, where the demo's onion sale is chosen.
        pick("Sale", "Onion")
        click("Save")
        waitForRow("Mandi fee  ·  ₹250.00")
        waitForRow("Linked to sale #", substring = true)
    }

    @Test fun lastExpenseCategoryIsDeleted() {
        open("Other expenses")
        waitFor("Miscellaneous")
        // The chips are counted before the click. The wait passes once one fewer remains,
        // whichever category was last.
        val chips = compose.onAllNodesWithContentDescription("remove")
        val count = chips.fetchSemanticsNodes().size
        chips.onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) { chips.fetchSemanticsNodes().size == count - 1 }
    }

    @Test fun cashTallyRecordsTheVariance() {
        open("Daily cash tally") { cashReceipt() }
        type("Cash counted (₹)", "900")
        click("Save tally")
        // ₹900 counted against the ₹1,000 receipt gives a variance of 900 − 1,000 = −100, shown as
        // "₹-100.00".
        waitFor("₹-100.00")
    }

    @Test fun entryIsMarkedReconciled() {
        open("Bank reconciliation") { cashReceipt() }
        // Match is clicked on the entry that the posted cash receipt created.
        click("Match")
        waitFor("Matched")
    }

    @Test fun loanIsSavedWithItsOutstanding() {
        open("Loans")
        type("Name", "Hari")
        type("Amount (₹)", "5000")
        click("Save loan")
        // A new loan's outstanding equals its amount, and it is listed as GIVEN without a
        // direction being picked.
        waitForRow("Outstanding ₹5,000.00")
        waitForText(compose, "Hari · GIVEN")
    }

    @Test fun wageIsRecorded() {
        open("Salary and majuri")
        type("Staff name", "Mohan")
        type("Amount (₹)", "400")
        click("Save wage")
        // The wage is listed as SALARY without a type being picked.
        waitForRow("Mohan  ·  SALARY")
        waitForText(compose, "₹400.00")
    }
}
