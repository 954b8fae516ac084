package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

/** Navigates to the GST returns screen. */
private class GstReturnsNavigation(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // This route string must match the destination registered in the NavHost.
        nav.navigate("gst_returns")
    }
}
