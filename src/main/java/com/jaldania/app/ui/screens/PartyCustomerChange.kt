/*
 * Copies each new customer flag into the Compose state passed in at construction.
 */
package com.jaldania.app.ui.screens

internal class PartyCustomerChange(
    private val customerState: androidx.compose.runtime.MutableState<Boolean>,
) : ((Boolean) -> Unit) {
    override fun invoke(it: Boolean) {
        customerState.value = it
    }
}
