/*
 * Shows a snackbar asking the user to add at least one item, with text chosen by lang.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import com.jaldania.app.ui.tr

internal suspend fun showAddItemMessage(
    snack: SnackbarHostState,
    lang: String,
) {
    val msg = tr("Add at least one item.", "ઓછામાં ઓછી એક વસ્તુ ઉમેરો.", lang)
    snack.showSnackbar(msg)
}
