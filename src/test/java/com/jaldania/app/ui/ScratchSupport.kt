package com.jaldania.app.ui

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode

// SCRATCH copy of gate's TestSupport (uncommitted there yet); replaced by it on merge.
fun enterDemoX(compose: AndroidComposeTestRule<*, *>) {
    compose.waitUntil(timeoutMillis = 10_000) { compose.onAllNodesWithText("Try Demo").fetchSemanticsNodes().isNotEmpty() }
    compose.onNodeWithText("Try Demo").performScrollTo().performClick()
    compose.waitUntil(timeoutMillis = 10_000) { compose.onAllNodesWithText("Demo mode").fetchSemanticsNodes().isNotEmpty() }
}

fun openMoreLinkX(compose: AndroidComposeTestRule<*, *>, title: String) {
    compose.onNodeWithText("More").performClick()
    compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
    compose.onNodeWithText(title).performClick()
}
