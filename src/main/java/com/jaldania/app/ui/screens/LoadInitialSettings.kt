/*
 * Copies each stored setting into its Compose state and uses a default whenever a key has no
 * stored value.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository

suspend fun loadInitialSettings(
    features: FeatureRepository,
    langState: MutableState<String>,
    darkState: MutableState<String>,
    largeState: MutableState<Boolean>,
    apiState: MutableState<String>,
) {
    langState.value = features.setting("language", "en")
    darkState.value = features.setting("dark_mode", "system")
    // Any stored value other than "1" means large text is off, and so does a missing key, which
    // falls back to "0".
    largeState.value = features.setting("large_text", "0") == "1"
    val saved = features.setting("api_base_url", "")
    // Use the default server when no base URL has been saved
    apiState.value = if (saved.isBlank()) "https://inventory.example" else saved
}
