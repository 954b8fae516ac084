/*
 * Copies each new supplier flag into the Compose state passed in.
 */
package com.jaldania.app.ui.screens

internal class PartySupplierChange(
    private val supplierState: androidx.compose.runtime.MutableState<Boolean>,
) : ((Boolean) -> Unit) {
    override fun invoke(it: Boolean) {
        supplierState.value = it
    }
}
