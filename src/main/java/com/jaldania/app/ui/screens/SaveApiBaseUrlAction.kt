/*
 * Lets a caller that cannot suspend trigger saveApiBaseUrl, which runs in a coroutine launched on
 * the given scope.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveApiBaseUrlAction(
    private val scope: CoroutineScope,
    private val features: FeatureRepository,
    private val apiState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // apiState is read when the coroutine runs, not at the moment invoke is called.
        scope.launch { saveApiBaseUrl(features, apiState) }
    }
}
