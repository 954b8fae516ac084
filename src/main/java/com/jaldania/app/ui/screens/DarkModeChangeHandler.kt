/*
 * Applies a chosen dark-mode value to the UI state right away, then stores it under "dark_mode"
 * without blocking the caller.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DarkModeChangeHandler(
    private val scope: CoroutineScope,
    private val darkState: MutableState<String>,
    private val features: FeatureRepository,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The state is set first so the screen shows the choice before the launched write runs.
        darkState.value = it
        scope.launch { features.setSetting("dark_mode", it) }
    }
}
