/*
 * Stores the large-text flag under "large_text" as "1" or "0".
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.data.FeatureRepository

suspend fun saveLargeText(features: FeatureRepository, it: Boolean) {
    features.setSetting("large_text", if (it) "1" else "0")
}
