/*
 * Stores each new farmer flag into the Compose state it wraps.
 */
package com.jaldania.app.ui.screens

internal class PartyFarmerChange(
    private val farmerState: androidx.compose.runtime.MutableState<Boolean>,
) : ((Boolean) -> Unit) {
    override fun invoke(it: Boolean) {
        farmerState.value = it
    }
}
