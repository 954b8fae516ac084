/*
 * Maps a kind code to a translated label; any value except GIVEN shows as Taken.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.ui.tr

internal class KindLabelMapper(private val lang: String) : (String) -> String {
    override fun invoke(s: String) = if (s == "GIVEN") tr("Given", "આપી", lang) else tr("Taken", "લીધી", lang)
}
