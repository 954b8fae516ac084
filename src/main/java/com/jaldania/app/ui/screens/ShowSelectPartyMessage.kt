/*
 * Shows a snackbar prompting the user to select a party, with text chosen by lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import com.jaldania.app.ui.tr

internal suspend fun showSelectPartyMessage(
    snack: SnackbarHostState,
    lang: String,
) {
    val msg = tr("Select a party.", "પાર્ટી પસંદ કરો.", lang)
    snack.showSnackbar(msg)
}
