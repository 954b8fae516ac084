/*
 * Stores each edited phone text into the Compose state it wraps.
 */
package com.jaldania.app.ui.screens

internal class PartyPhoneChange(
    private val phoneState: androidx.compose.runtime.MutableState<String>,
) : ((String) -> Unit) {
    override fun invoke(new: String) {
        phoneState.value = new
    }
}
