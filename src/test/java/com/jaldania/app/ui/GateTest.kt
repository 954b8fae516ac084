package com.jaldania.app.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.ItemEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app from MainActivity: the gate against the backend stand-in, the demo books and the four tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GateTest {
    @get:Rule(order = 0) val standIn = StandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After fun closeDb() = closeBooks(compose)

    private fun waitFor(text: String, substring: Boolean = false) = waitForText(compose, text, substring)
    private fun type(field: String, text: String) = compose.onNodeWithText(field).performTextInput(text)
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    @Test fun firstStartShowsLogin() {
        waitFor("Forgot password?")
        waitForText(compose, "Try Demo")
    }

    @Test fun refusedLoginShowsItsMessageAndKeyIsRefusedToo() {
        waitFor("Try Demo")
        type("Email", "owner@example.in")
        type("Password", "secret12")
        click("Log in")
        waitFor("No account for this email", substring = true)
        type("License key (MT-XXXX-XXXX-XXXX)", "MT-1111-2222-3333")
        type("Confirm password", "secret12")
        compose.onNode(hasText("Create account and log in") and hasClickAction()).performScrollTo().performClick()
        waitFor("This license key is not valid.")
        waitForText(compose, "Forgot password?")
    }

    @Test fun forgotPasswordShowsTheStandInsMessage() {
        waitFor("Try Demo")
        type("Email", "owner@example.in")
        click("Forgot password?")
        waitFor("Password reset is not available here. No email was sent.")
    }

    @Test fun emptyEmailIsRefusedByTheScreen() {
        waitFor("Try Demo")
        type("Password", "secret12")
        click("Log in")
        waitFor("Enter email and password.")
    }

    /** Enters the demo books and waits for the Dashboard's figures, so that no load is under way when the books close. */
    private fun enterDemoAndLoad() {
        enterDemo(compose)
        dashboardLoaded()
    }

    private fun dashboardLoaded() {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Pending cheques"))
        waitFor("1\n₹25,000.00")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Demo mode"))
    }

    @Test fun tryDemoOpensTheDashboardWithTheDemoFigures() = enterDemoAndLoad()

    @Test fun eachTabOpens() {
        enterDemo(compose)
        listOf("Stock" to "Onion / Dungali", "Bills" to "Purchases register", "More" to "Add or check records", "Home" to "Demo mode")
            .forEach { (tab, shown) -> click(tab); waitFor(shown) }
        // The Dashboard's figures load after it shows; the database closes only once they are in.
        waitFor("1\n₹25,000.00")
    }

    @Test fun announcementShowsAndDismissHidesIt() {
        standIn.awaitConfig(compose)
        enterDemo(compose)
        waitFor("Welcome\nYou are connected to the local stand-in server.")
        click("Dismiss")
        compose.onNodeWithText("Welcome", substring = true).assertDoesNotExist()
        dashboardLoaded()
    }

    @Test fun resetDemoBringsBackTheSampleData() {
        enterDemo(compose)
        val app = MandiApp.instance
        runBlocking { app.repository.items.insert(ItemEntity(name = "Scratch")) }
        // The lists that watch the books have taken the new item in before the reset closes them.
        click("Stock")
        waitFor("Scratch")
        click("Home")
        dashboardLoaded()
        click("Reset to samples")
        // The reset closes the database under the old repository, so a look during it may fail.
        compose.waitUntil(10_000) { runCatching { runBlocking { app.repository.items.listActive().map { it.name } } }.getOrNull() == listOf("Onion / Dungali", "Potato") }
        click("Stock")
        waitFor("Potato")
        compose.onNodeWithText("Scratch").assertDoesNotExist()
    }

    @Test fun leavingTheDemoReturnsToLogin() {
        enterDemoAndLoad()
        click("Use my real books")
        waitFor("Forgot password?")
    }
}

/** A remote config that asks for an update stops the app at the update screen. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    @get:Rule(order = 0) val standIn = StandIn("""{"minVersionCode": 5, "forceUpdate": true, "announcements": []}""")
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After fun closeDb() = closeBooks(compose)

    @Test fun forceUpdateShowsTheUpdateScreen() {
        standIn.awaitConfig(compose)
        compose.onNodeWithText("Try Demo").performScrollTo().performClick()
        waitForText(compose, "Please update the app")
    }
}
