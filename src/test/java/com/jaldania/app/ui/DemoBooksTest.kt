package com.jaldania.app.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.jaldania.app.MainActivity
import com.jaldania.app.MandiApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule

/** Drives the app from MainActivity in the demo books: More links, form fields, dropdowns and back. */
abstract class DemoBooksTest {
    @get:Rule(order = 0) val standIn = StandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    protected val features get() = MandiApp.instance.features
    protected val repo get() = MandiApp.instance.repository

    @After fun closeDb() = closeBooks(compose)

    /**
     * From the gate into the demo books, then the More link with this title. The gate's start-up
     * reads (remote config, licence) are let finish first: entering the demo closes the live books.
     */
    protected fun open(title: String, setup: suspend () -> Unit = {}) {
        standIn.awaitConfig(compose)
        enterDemo(compose)
        runBlocking { setup() }
        openMoreLink(compose, title)
    }

    protected fun waitFor(text: String, substring: Boolean = false) = waitForText(compose, text, substring)

    protected fun waitUntilGone(text: String, substring: Boolean = false) = compose.waitUntil(timeoutMillis = 10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty()
    }

    /** Waits until a list row shows [text], scrolling the list to it. */
    protected fun waitForRow(text: String, substring: Boolean = false) = compose.waitUntil(timeoutMillis = 10_000) {
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring)) }.isSuccess
    }

    /** Scrolls to the node first where it sits in a scrolling layout. */
    private fun SemanticsNodeInteraction.shown() = apply { runCatching { performScrollTo() } }

    protected fun type(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).shown().performTextInput(text)

    protected fun replace(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).shown().performTextReplacement(text)

    protected fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onNodeWithText(text, substring).shown().tap()
    }

    protected fun clickIcon(description: String) = compose.onNodeWithContentDescription(description).tap()

    protected fun pick(label: String, option: String) {
        waitFor(label)
        pickFrom(compose, compose.onNodeWithText(label).shown(), option, substring = true)
    }

    protected fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }
}
