/*
 * Sets the shared showLicense flag to true when invoked as a no-argument callback.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AppGateShowLicenseTrue(private val showLicense: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() { showLicense.value = true }
}
