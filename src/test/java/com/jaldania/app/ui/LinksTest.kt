/*
 * Checks every navigation link on the Dashboard, the Bills hub and the More screen of the demo
 * books: each must open a screen, and back must return. The opens helper finds a link by text or,
 * after a leading "@", by content description, and brings it into view in whichever way the layout
 * allows. It then clicks the link and waits until the home marker is gone and the title is
 * present. Last, it presses back and waits for the marker again. The marker is a text the test
 * expects to vanish once another screen opens.
 */
package com.jaldania.app.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.jaldania.app.MainActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every link of the Dashboard, the Trade hub and the More screen, from MainActivity in the demo books. */
@RunWith(RobolectricTestRunner::class)
// A 411 x 891 dp phone less its status (24 dp) and navigation (48 dp) bars, which Robolectric leaves out.
@Config(qualifiers = "w411dp-h819dp")
class LinksTest {
    /**
     * Order 0 makes this rule start before the compose rule, so it is in place before MainActivity
     * is launched.
     */
    @get:Rule(order = 0) val standIn = StandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The books are closed after each test through the shared helper.
     */
    @After fun closeDb() = closeBooks(compose)

    /** A text, or after "@" an icon's description, is on the screen. */
    private fun shown(text: String) = compose.onAllNodes(if (text.startsWith("@")) hasContentDescription(text.drop(1)) else hasText(text))
        .fetchSemanticsNodes().isNotEmpty()

    /** On the screen marked by [home], clicks [link], waits for [title] with [home] gone, then goes back. */
    private fun opens(home: String, link: String, title: String) {
        // hasClickAction narrows the match to the clickable link, since the same text can also
        // appear as a plain title, as "Returns" does here.
        val target = (if (link.startsWith("@")) hasContentDescription(link.drop(1)) else hasText(link)) and hasClickAction()
        // A link outside any scrolling layout (the top bar's icons) is clicked where it stands.
        runCatching { compose.onNode(target).performScrollTo() }.onFailure {
            // performScrollTo fails when the node has no scrolling parent and also when a lazy
            // list has not composed it yet. Only the second case leaves the node not displayed,
            // and then the scrollable container is asked to scroll to it.
            if (runCatching { compose.onNode(target).assertIsDisplayed() }.isFailure)
                compose.onNode(hasScrollToNodeAction()).performScrollToNode(target)
        }
        // The click is made through a fresh lookup, after whichever scrolling above has brought
        // the link into the tree.
        compose.onNode(target).performClick()
        // Both conditions are needed: a title such as "Items" can match link text still on the
        // home screen, so only the marker's absence shows that the new screen opened.
        compose.waitUntil(10_000) { !shown(home) && shown(title) }
        // Back goes through the activity's dispatcher on the UI thread, so it takes the same path
        // as a system back press.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // Waiting for the marker keeps the next link from being searched on the screen that is
        // closing.
        compose.waitUntil(10_000) { shown(home) }
    }

    @Test fun everyLinkOpensItsScreen() {
        // The first list starts on the Dashboard, whose top-bar More icon is its marker; "@Search"
        // and "@More" are icons matched by description.
        enterDemo(compose)
        listOf("@Search" to "Search", "@More" to "Backup & settings", "New Purchase" to "Purchase", "New Sale" to "Sale",
            "Add Cheque" to "New cheque", "Expense" to "New expense", "Invoices & bills" to "Invoices & bills")
            .forEach { (link, title) -> opens("@More", link, title) }
        // On the Bills tab, "Returns / patti" marks home for the next eight links.
        compose.onNodeWithText("Bills").performClick()
        listOf("Purchase entries" to "Purchases", "Sale entries" to "Sales", "Returns" to "Returns", "Farmer patti" to "Farmer patti",
            "Purchases register" to "Purchases", "New purchase entry" to "New purchase", "Sale register" to "Sales", "New sale entry" to "New sale")
            .forEach { (link, title) -> opens("Returns / patti", link, title) }
        // On the More tab, "License and plan" is expected to land on the sign-in screen, hence its
        // title "Forgot password?".
        compose.onNodeWithText("More").performClick()
        listOf("Parties & ledgers" to "Parties", "Items" to "Items", "Charge types & rates" to "Charge types",
            "Payments & receipts" to "Payments & receipts", "Other expenses" to "Other expenses", "Lots, wastage & ageing" to "Lots",
            "Godowns" to "Godowns", "Bardan (empty bags)" to "Bardan (empty bags)", "Cash and bank book" to "Cash and bank book",
            "Daily cash tally" to "Daily cash tally", "Bank reconciliation" to "Bank reconciliation", "Loans" to "Loans",
            "Salary and majuri" to "Salary and majuri", "Returns" to "Returns", "Farmer patti / adat" to "Farmer patti",
            "Mandi rates" to "Mandi rates", "PDC and payment reminders" to "PDC and reminders", "Reports" to "Reports",
            "GSTR-1 and GSTR-3B" to "GSTR-1 and GSTR-3B", "GST settings" to "GST settings", "All documents" to "All documents",
            "Search" to "Search", "Audit log" to "Audit log", "Recycle bin" to "Recycle bin", "Users and roles" to "Users and roles",
            "Voice entry" to "Voice entry", "License and plan" to "Forgot password?", "Support" to "Support",
            "Year-end closing" to "Year-end closing", "Backup & settings" to "Backup & settings")
            .forEach { (link, title) -> opens("Add or check records", link, title) }
    }
}
