/*
 * Applies the large-text toggle to the UI state, then stores it under "large_text" from a launched
 * coroutine.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LargeTextChangeHandler(
    private val scope: CoroutineScope,
    private val largeState: MutableState<Boolean>,
    private val features: FeatureRepository,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        largeState.value = it
        // It is stored as "1" or "0", and loadInitialSettings reads it back as true only for "1".
        scope.launch { features.setSetting("large_text", if (it) "1" else "0") }
    }
}
