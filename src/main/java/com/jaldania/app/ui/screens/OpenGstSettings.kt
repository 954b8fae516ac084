/*
 * Navigates the given controller to the "gst_settings" route when it is invoked.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

class OpenGstSettings(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("gst_settings")
    }
}
