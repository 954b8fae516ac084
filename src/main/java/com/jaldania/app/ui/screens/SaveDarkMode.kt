/*
 * Stores a dark-mode value under the "dark_mode" key as a suspending call.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.FeatureRepository

suspend fun saveDarkMode(features: FeatureRepository, it: String) {
    features.setSetting("dark_mode", it)
}
