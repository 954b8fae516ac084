/*
 * When invoked as a no-argument callback, sets both showLicense and licenseReadOnly to false in a
 * single call.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AppGateHideLicenseAndReadOnly(private val showLicense: MutableState<Boolean>, private val licenseReadOnly: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() { showLicense.value = false; licenseReadOnly.value = false }
}
