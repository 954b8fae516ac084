/*
 * Stores each new transporter flag into the Compose state it was given.
 */
package com.jaldania.app.ui.screens

internal class PartyTransporterChange(
    private val transporterState: androidx.compose.runtime.MutableState<Boolean>,
) : ((Boolean) -> Unit) {
    override fun invoke(it: Boolean) {
        transporterState.value = it
    }
}
