/*
 * Opens each plain More screen in the demo books and checks one effect on each. It uses its own
 * open, waitForRow and click helpers rather than a shared base class. Setup runs after the demo
 * books are entered and before the link is opened, so anything it writes is there when the screen
 * first loads. That can be an attachment row or a cancelled sale. Tests that leave the app are
 * checked through Robolectric's record of started activities. The file provider roots are
 * forgotten after every test, and also before the documents test.
 */
package com.jaldania.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.data.model.AttachmentEntity
import com.jaldania.app.util.AttachmentsStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The More links with plain screens: documents, audit, recycle bin, users, voice, licence, support, year close. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MoreLinksTest {
    /**
     * Order 0 starts this rule before the compose rule launches MainActivity.
     */
    @get:Rule(order = 0) val standIn = StandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After fun closeDb() = closeBooks(compose)

    @After fun forgetFileProviderRootsAfter() = forgetFileProviderRoots()

    /**
     * A getter, so each use reaches the features of the current app instance.
     */
    private val features get() = MandiApp.instance.features

    /** From the gate into the demo books, then the More link with this title. */
    private fun open(title: String, setup: suspend () -> Unit = {}) {
        enterDemo(compose)
        // Setup runs in runBlocking between entering the demo and opening the link, so its data is
        // written before the screen reads it.
        runBlocking { setup() }
        openMoreLink(compose, title)
    }

    /** Waits for a list row (not a text field) showing [text]. */
    private fun waitForRow(text: String) = compose.waitUntil(timeoutMillis = 10_000) {
        // Rows are told apart from text fields by excluding nodes that take text, so typed input
        // cannot satisfy the wait. Each poll scrolls the list to the row, and a failed scroll
        // counts as not there yet.
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true) and !hasSetTextAction()) }.isSuccess
    }

    private fun click(text: String) = compose.onNodeWithText(text).tap()

    private suspend fun cancelDemoSale() =
        features.cancelSaleBill(features.saleBills.observeAll().first().first().id, "Wrong rate")

    @Test fun documentsListsAttachmentsAndOpensOne() {
        forgetFileProviderRoots()
        open("All documents") {
            // The file is written into the attachments directory, and its row records it by name
            // alone.
            val file = File(AttachmentsStore.dir(MandiApp.instance), "gate-pass.pdf").apply { writeText("%PDF") }
            features.attachments.insert(AttachmentEntity(entityType = "PURCHASE", entityId = 1, fileType = "PDF",
                fileName = file.name, filePath = file.name, mime = "application/pdf"))
        }
        waitForRow("gate-pass.pdf")
        click("gate-pass.pdf")
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        // Opening the document must start a view intent, read from Robolectric's record.
        assertEquals(Intent.ACTION_VIEW, shadowOf(compose.activity).nextStartedActivity.action)
    }

    @Test fun auditLogShowsACancel() {
        open("Audit log") { cancelDemoSale() }
        waitForRow("CANCEL SALE")
        waitForRow("Wrong rate")
    }

    @Test fun recycleBinShowsACancelledBill() {
        open("Recycle bin") { cancelDemoSale() }
        // A cancelled bill is listed with "cancelled:" before its reason.
        waitForRow("cancelled:Wrong rate")
    }

    @Test fun aUserIsAddedAndListed() {
        open("Users and roles")
        // hasSetTextAction picks the Name field, not a label with the same text.
        compose.onNode(hasText("Name") and hasSetTextAction()).performTextInput("Meena")
        click("Add user")
        waitForRow("Meena")
    }

    @Test fun voiceSendsTheAudioToTheBackendAndShowsItsAnswer() {
        // Pointing api_base_url at the rule's server makes the upload go there.
        open("Voice entry") { features.setSetting("api_base_url", standIn.url) }
        click("Pick audio file")
        val audio = File(MandiApp.instance.cacheDir, "bill.m4a").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The file picker is answered through Robolectric. The started intent is taken, and a
        // result carrying the file's URI is fed back as the chosen file.
        val request = shadowOf(compose.activity).nextStartedActivityForResult.intent
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(audio)))
        // This is the reply the screen shows for that server.
        waitForText(compose, "Voice entry is not available on this server.")
    }

    @Test fun licenseOpensTheSignIn() {
        open("License and plan")
        waitForText(compose, "Forgot password?")
    }

    @Test fun supportOpensWhatsAppWithTheCustomerId() {
        open("Support") { features.setSetting("cfg_wa", "+91 98765 43210"); features.setSetting("customer_id", "C-42") }
        waitForText(compose, "Customer ID: C-42")
        click("Chat on WhatsApp")
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val url = shadowOf(compose.activity).nextStartedActivity.data.toString()
        // Only the digits of the number go into the path, and the message is percent-encoded, with
        // spaces as %20 and the colon as %3A.
        assertEquals("https://wa.me/919876543210?text=Sample%20Co%20support.%20Customer%20ID%3A%20C-42", url)
    }

    @Test fun aYearIsClosedAndListed() {
        open("Year-end closing")
        // hasSetTextAction picks the Notes field, not a label with the same text.
        compose.onNode(hasText("Notes") and hasSetTextAction()).performTextInput("Books audited")
        click("Close year")
        waitForRow("Books audited")
    }
}
