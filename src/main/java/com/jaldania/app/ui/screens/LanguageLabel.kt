/*
 * Gives the display name for a language code: "gu" shows Gujarati, and any other code shows
 * English.
 */
package com.jaldania.app.ui.screens

object LanguageLabel : (String) -> String {
    override fun invoke(it: String): String =
        when (it) {
            "gu" -> "ગુજરાતી"
            else -> "English"
        }
}
