/*
 * Navigates the held controller to the "gst_settings" route when called as a no-argument callback.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

class GstReturnsOpenSettings(
    private val nav: NavHostController
) : () -> Unit {
    override operator fun invoke() {
        nav.navigate("gst_settings")
    }
}
