package com.jaldania.app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.jaldania.app.data.db.AppDatabase
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.jaldania.app.MandiApp
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/** Waits until a node shows [text]. */
fun waitForText(compose: AndroidComposeTestRule<*, *>, text: String, substring: Boolean = false) =
    compose.waitUntil(timeoutMillis = 10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/**
 * Clicks through the node's click action where it has one, as a touch otherwise: a touch can miss
 * when the screen moves under it as a load lands.
 */
fun SemanticsNodeInteraction.tap() = apply {
    if (SemanticsActions.OnClick in fetchSemanticsNode().config) performSemanticsAction(SemanticsActions.OnClick) else performClick()
}

/**
 * Opens a dropdown through its click action and picks [option] once its menu shows it. A touch on
 * the field can be lost while its screen recomposes with the options it has just loaded.
 */
fun pickFrom(compose: AndroidComposeTestRule<*, *>, field: SemanticsNodeInteraction, option: String, substring: Boolean = false) {
    field.performSemanticsAction(SemanticsActions.OnClick)
    waitForText(compose, option, substring)
    compose.onAllNodesWithText(option, substring).onLast().tap()
}

/** From the Login screen: clicks Try Demo and waits for the demo books' Dashboard. */
fun enterDemo(compose: AndroidComposeTestRule<*, *>) {
    waitForText(compose, "Try Demo")
    compose.onNodeWithText("Try Demo").performScrollTo().performClick()
    waitForText(compose, "Demo mode")
}

/**
 * Ends the activity first, which cancels the loads its screens still run, then closes the books, so
 * that no load meets a closed database after the test.
 */
fun <A : ComponentActivity> closeBooks(compose: AndroidComposeTestRule<ActivityScenarioRule<A>, A>) {
    compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
    AppDatabase.closeInstance()
}

/** Opens the More tab and clicks the link with this title. */
fun openMoreLink(compose: AndroidComposeTestRule<*, *>, title: String) {
    compose.onNodeWithText("More").performClick()
    compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
    compose.onNodeWithText(title).performClick()
}

/**
 * Starts the backend stand-in (stubs/licence_server.py) on a free port, serving [config] as its
 * remote config when given, and points the app's api_base_url setting at it. Put it before the
 * compose rule (order = 0) so the app reaches it from its first screen.
 */
class StandIn(private val config: String? = null) : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String

    override fun before() {
        val cmd = mutableListOf("python3", "stubs/licence_server.py", "0")
        if (config != null) cmd += File.createTempFile("remote-config", ".json").apply { writeText(config) }.path
        process = ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        url = process.inputStream.bufferedReader().readLine().substringAfter("listening on ")
        runBlocking { MandiApp.instance.features.setSetting("api_base_url", url) }
    }

    /** Waits until the app has fetched and cached the stand-in's remote config. */
    fun awaitConfig(compose: AndroidComposeTestRule<*, *>) =
        compose.waitUntil(timeoutMillis = 10_000) { runBlocking { MandiApp.instance.features.setting("cfg_fetched_at") }.isNotBlank() }

    override fun after() = process.destroy()
}

/** FileProvider keeps its roots in a static cache; each Robolectric test has its own data directory. */
internal fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
