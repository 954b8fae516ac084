/*
 * Sets the shared announcement state to null when invoked as a no-argument callback.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AppGateClearAnnouncement(private val announcement: MutableState<String?>) : () -> Unit {
    override operator fun invoke() { announcement.value = null }
}
