/*
 * Stores each edit of the opening-balance text, unparsed, in its Compose state.
 */
package com.jaldania.app.ui.screens

internal class PartyOpeningChange(
    private val openingState: androidx.compose.runtime.MutableState<String>,
) : ((String) -> Unit) {
    override fun invoke(new: String) {
        openingState.value = new
    }
}
