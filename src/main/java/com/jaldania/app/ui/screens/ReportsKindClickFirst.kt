/*
 * Click handler that sets the shared kindState to the kind captured at construction.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ReportsKindClickFirst(
    private val kind: String,
    private val kindState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        kindState.value = kind
    }
}
