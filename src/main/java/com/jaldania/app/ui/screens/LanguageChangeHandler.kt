/*
 * Applies a picked language code to the UI state, then stores it under "language" in a coroutine
 * launched on the given scope.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LanguageChangeHandler(
    private val scope: CoroutineScope,
    private val langState: MutableState<String>,
    private val features: FeatureRepository,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The state changes at once, and the stored copy catches up when the launched write runs.
        langState.value = it
        scope.launch { features.setSetting("language", it) }
    }
}
