/*
 * Stores a language code under the "language" key as a suspending call.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.FeatureRepository

suspend fun saveLanguage(features: FeatureRepository, it: String) {
    features.setSetting("language", it)
}
