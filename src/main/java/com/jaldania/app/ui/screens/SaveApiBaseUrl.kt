/*
 * Stores the edited base URL under "api_base_url" after trimming it, while apiState itself keeps
 * the untrimmed text.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.data.FeatureRepository

suspend fun saveApiBaseUrl(features: FeatureRepository, apiState: MutableState<String>) {
    val trimmed = apiState.value.trim()
    features.setSetting("api_base_url", trimmed)
}
