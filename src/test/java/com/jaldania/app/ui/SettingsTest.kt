/*
 * UI tests for the Backup & settings screen of the demo books. A @Before opens the screen for
 * every test and waits for a URL text as a sign that it has loaded. Each test then changes a
 * setting through the UI and checks the effect through the repository, AppLock, ApiClient,
 * BackupScheduler, WorkManager, another screen or the shadow activity. Three @After methods close
 * the books, clear FileProvider's root cache and drop WorkManager's static instances, because all
 * of these outlive one test in the process.
 */
package com.jaldania.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.net.ApiClient
import com.jaldania.app.security.AppLock
import com.jaldania.app.worker.BackupScheduler
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Backup & settings, from the More tab of the demo books. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @After fun closeDb() = closeBooks(compose)

    @After fun forgetFileProviderRootsAfter() = forgetFileProviderRoots()

    /**
     * A getter, so every use reads the application instance of the test that is currently running.
     */
    private val app get() = MandiApp.instance

    /** WorkManager is a process-wide singleton; a later test initializes it for its own app. */
    @After fun forgetWorkManager() {
        // Any queued backup work is cancelled before the instance is dropped, and only when
        // WorkManager was initialized in this test.
        if (WorkManagerImpl.isInitialized()) WorkManager.getInstance(app).cancelAllWork()
        // Clearing both static fields by reflection lets a later WorkManager.initialize succeed
        // instead of failing on an instance that already exists.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    @Before fun openSettings() {
        enterDemo(compose)
        openMoreLink(compose, "Backup & settings")
        // The URL text is used only as a sign that the stored settings are on screen.
        waitForText(compose, "https://inventory.example")
    }

    /**
     * Scrolls the node into view, then calls its click action rather than sending a touch.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Clears the field first so that the typed text replaces its content instead of being
     * appended; the field is looked up again for the typing.
     */
    private fun type(label: String, text: String) = compose.onNode(hasText(label) and hasSetTextAction())
        .performScrollTo().performTextClearance().also { compose.onNode(hasText(label) and hasSetTextAction()).performTextInput(text) }

    private fun pick(label: String, option: String) {
        // Opens the dropdown by its label, then touches the option by its exact text.
        click(label)
        compose.onNodeWithText(option).performClick()
    }

    private fun styleOf(text: String): TextStyle {
        val out = mutableListOf<TextLayoutResult>()
        // The action fills out with the node's text layout; the style that was laid out is what
        // the test compares.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(out) }
        return out.first().layoutInput.style
    }

    /** Answers the pending document pick with [file]. */
    private fun pickFile(file: File) {
        // Takes the document pick that the last click started and answers it with a file URI, as a
        // picker would.
        val request = shadowOf(compose.activity).nextStartedActivityForResult.intent
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test fun gujaratiChangesTheLabelsAtOnce() {
        pick("Language", "ગુજરાતી")
        compose.onNodeWithContentDescription("Back").performClick()
        // The link keeps its English title after the switch; the label on the screen it opens
        // shows the change took effect without a restart.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Farmer patti / adat"))
        compose.onNodeWithText("Farmer patti / adat").performClick()
        waitForText(compose, "પટ્ટી સેવ અને શેર")
    }

    @Test fun roundUpIsTheNewPurchasesRounding() {
        pick("Default rounding on new entries", "Round up to a rupee")
        // Waits for the stored value before leaving the screen, so the New Purchase screen reads
        // the new default.
        compose.waitUntil(10_000) { runBlocking { app.repository.settings.get("rounding_mode") }?.value == "ROUND_UP" }
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Home").performClick()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("New Purchase"))
        compose.onNodeWithText("New Purchase").performClick()
        // The new purchase form shows the chosen rounding as its default.
        waitForText(compose, "Round up to a rupee")
    }

    @Test fun darkModeAndLargeTextApply() {
        // Captured before either setting changes.
        val before = styleOf("Large text")
        pick("Dark mode", "on")
        // The test relies on the first toggleable node on the screen being the large-text switch.
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        // Both must change: the color from dark mode and the font size from large text.
        compose.waitUntil(10_000) { styleOf("Large text").let { it.color != before.color && it.fontSize > before.fontSize } }
    }

    @Test fun pinIsSetAndATooShortOneRefused() {
        // Two digits, below the 4–6 range; no message is asserted, only that no PIN is stored.
        type("Set / change PIN (4–6 digits)", "12")
        click("Save PIN")
        // Lets the save attempt finish before the test checks that nothing was stored.
        compose.waitForIdle()
        assertFalse(runBlocking { AppLock.isPinSet() })
        type("Set / change PIN (4–6 digits)", "1234")
        click("Save PIN")
        waitForText(compose, "PIN saved")
        assertTrue(runBlocking { AppLock.verifyPin("1234") })
    }

    @Test fun savedApiUrlIsTheOneApiClientUses() {
        type("API base URL (default https://app.example)", "http://127.0.0.1:8799")
        click("Save API URL")
        // Passes only when ApiClient's primary base is exactly the typed string.
        compose.waitUntil(10_000) { runBlocking { ApiClient.primaryBase() } == "http://127.0.0.1:8799" }
    }

    @Test fun autoBackupSchedulesTheWorkAndBackUpNowWritesAFile() {
        // Initializes WorkManager for this test's application; a failure, such as an instance that
        // already exists, is ignored.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        // Choosing a 30-day retention turns auto backup on, as the assertion below confirms.
        click("30 days")
        compose.waitUntil(10_000) {
            // Any unfinished work under the unique name counts as scheduled.
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(BackupScheduler.UNIQUE).get().any { !it.state.isFinished }
        }
        assertTrue(BackupScheduler.isAutoEnabled() && BackupScheduler.retentionDays() == 30)
        click("Backup now")
        waitForText(compose, "Auto backup created in Downloads/MandiBackups")
        // The backup is checked under filesDir/auto_backups, even though the message names
        // Downloads.
        assertTrue(File(app.filesDir, "auto_backups").list()!!.isNotEmpty())
    }

    @Test fun encryptedBackupRestoresWithItsPasswordOnly() {
        // Cleared again before the share builds its content URI.
        forgetFileProviderRoots()
        type("Backup password (optional, recommended)", "s3cret")
        click("Create and share backup")
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(compose.activity).nextStartedActivity.action)
        // single fails unless exactly one backup file is in the cache.
        val backup = app.cacheDir.listFiles()!!.single { it.extension == "mtbak" }
        val kiran = runBlocking { app.repository.parties.listActive().single { it.name == "Kiran Patel" } }
        // Archiving the party changes the books after the backup, so its return to the active list
        // proves the restore worked.
        runBlocking { app.repository.parties.archive(kiran.id) }

        type("Backup password (optional, recommended)", "wrong")
        click("Restore from backup file")
        pickFile(backup)
        // Matched as a substring because the message carries more after these words.
        waitForText(compose, "Restore failed", substring = true)
        type("Backup password (optional, recommended)", "s3cret")
        click("Restore from backup file")
        pickFile(backup)
        // Reads that throw while the restore is running count as "not yet"; the wait ends once the
        // party is active again.
        compose.waitUntil(20_000) { runCatching { runBlocking { app.repository.parties.listActive() } }.getOrNull().orEmpty().any { it.name == "Kiran Patel" } }
    }

    @Test fun bulkBuyPriceEditIsSaved() {
        click("Bulk edit buy price")
        waitForText(compose, "Potato buy rate (₹)")
        // Typed in rupees; stored as 16_000 paise, as checked below.
        type("Potato buy rate (₹)", "160")
        click("Save buy prices")
        waitForText(compose, "Saved 1 buy prices")
        assertEquals(16_000L, runBlocking { app.repository.items.listActive().single { it.name == "Potato" }.defaultPurchaseRatePaise })
    }
}
