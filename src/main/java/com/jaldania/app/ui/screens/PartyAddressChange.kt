/*
 * Copies each new address text into the Compose state it was built with.
 */
package com.jaldania.app.ui.screens

internal class PartyAddressChange(
    private val addressState: androidx.compose.runtime.MutableState<String>,
) : ((String) -> Unit) {
    override fun invoke(new: String) {
        addressState.value = new
    }
}
