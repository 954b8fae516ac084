package com.jaldania.app.ui.screens

// Display label for a registration type key; anything unknown shows as unregistered.
object GstSettingsRegLabel : (String) -> String {
    /**
     * Matching is exact and case-sensitive, so "regular" shows as Unregistered.
     */
    override operator fun invoke(it: String): String =
        if (it == "REGULAR") "Regular" else if (it == "COMPOSITION") "Composition"
            else "Unregistered"
}
