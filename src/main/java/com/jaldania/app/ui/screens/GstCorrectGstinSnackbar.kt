package com.jaldania.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import com.jaldania.app.ui.tr

/** Tells the user to fix the GSTIN before the settings can be saved. */
internal class GstCorrectGstinSnackbar(
    private val snack: SnackbarHostState,
    private val lang: String
) {
    /**
     * Suspends until the snackbar is dismissed or times out.
     */
    suspend fun show() {
        snack.showSnackbar(
            tr(
                "Correct the GSTIN first.",
                "પહેલા GSTIN સુધારો.",
                lang
            )
        )
    }
}
