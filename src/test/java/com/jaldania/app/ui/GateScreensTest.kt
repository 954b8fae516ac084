/*
 * Drives the onboarding and PIN lock composables directly under a Compose test rule. Each test
 * checks the result through the app's settings and AppLock, not only through what the screen
 * shows. Every screen gets a callback that sets done, and the test polls that flag to learn the
 * screen has finished. The database instance is closed after every test.
 */
package com.jaldania.app.ui

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.jaldania.app.MandiApp
import com.jaldania.app.data.db.AppDatabase
import com.jaldania.app.security.AppLock
import com.jaldania.app.ui.screens.OnboardingScreen
import com.jaldania.app.ui.screens.PinLockScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Onboarding and the PIN lock lie behind the licence gate, so each is shown on its own, under MandiApp. */
@RunWith(RobolectricTestRunner::class)
class GateScreensTest {
    @get:Rule val compose = createComposeRule()
    /**
     * A getter, so each use reads the features of the current app instance rather than a value
     * captured when the test object was built.
     */
    private val f get() = MandiApp.instance.features
    /**
     * Set only by the screens' finish callbacks. It is polled with waitUntil rather than read
     * once, since the callback may fire after the click returns.
     */
    private var done = false

    @After fun closeDb() = AppDatabase.closeInstance()

    /**
     * Polls for up to 10 seconds until at least one node with exactly this text exists. It is used
     * where the screen's reply can lag the click.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun onboardingSavesTheChoices() {
        compose.setContent { OnboardingScreen { done = true } }
        compose.onNodeWithText("ગુજરાતી").performClick()
        compose.onNodeWithText("આગળ").performClick()
        compose.onNodeWithText("ફર્મનું નામ").performTextInput("Shree Traders")
        compose.onNodeWithText("વૈકલ્પિક 4–6 અંકનો PIN").performTextInput("2468")
        compose.onNodeWithText("આગળ").performClick()
        compose.onNodeWithText("શરૂ કરો").performClick()
        // Passing this wait shows the onboarding called its finish callback, and only then are the
        // saved settings read.
        compose.waitUntil(10_000) { done }
        runBlocking {
            // The three settings are compared as one list, so a failure shows all of them
            // together; the onboarded flag is stored as the text "1".
            assertEquals(listOf("gu", "Shree Traders", "1"), listOf(f.setting("language"), f.setting("firm_name"), f.setting("onboarded")))
            // The PIN is checked through verifyPin, since the test knows only the PIN it typed and
            // not how AppLock stores it.
            assertTrue(AppLock.verifyPin("2468"))
        }
    }

    @Test fun rightPinUnlocks() {
        // The PIN must exist before the screen is composed, so it is set inside runBlocking first.
        runBlocking { AppLock.setPin("1357") }
        compose.setContent { PinLockScreen { done = true } }
        compose.onNodeWithText("PIN").performTextInput("1357")
        compose.onNodeWithText("Unlock").performClick()
        // Passing means the right PIN called the unlock callback; a wrong outcome fails here by
        // timeout.
        compose.waitUntil(10_000) { done }
    }

    @Test fun fiveWrongPinsLockForThirtySeconds() {
        runBlocking { AppLock.setPin("1357") }
        compose.setContent { PinLockScreen { done = true } }
        // The wrong PIN is typed once and stays in the field, so each of the five clicks retries
        // the same value.
        compose.onNodeWithText("PIN").performTextInput("0000")
        for (i in 1..5) {
            compose.onNodeWithText("Unlock").performClick()
            // Each click must raise the count shown: for i = 3 the screen has to show "Wrong PIN
            // (3 of 5)" before the loop clicks again.
            waitFor("Wrong PIN ($i of 5)")
        }
        // Replacing, not appending, puts the correct PIN in the field, so the test shows that the
        // lock refuses even the right PIN.
        compose.onNodeWithText("PIN").performTextReplacement("1357")
        compose.onNodeWithText("Unlock").performClick()
        waitFor("Too many tries. Wait a moment.")
        assertFalse(done)
        // lockUntil is compared with the wall clock in milliseconds, so the difference is the time
        // left on the lock.
        val left = runBlocking { AppLock.lockUntil() } - System.currentTimeMillis()
        // The range allows up to ten seconds spent in the waits after the fifth failure: a
        // 30-second lock read 4 seconds later leaves 26,000 ms, which is inside it.
        assertTrue(left in 20_000..30_000)
    }
}
