/*
 * Sends the given controller to the "gst_returns" route, without arguments.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal fun NavigateToGstReturns(nav: NavHostController) {
    nav.navigate("gst_returns")
}
