/*
 * Sends the given controller to the "payments" route, without arguments.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal fun NavigateToPayments(nav: NavHostController) {
    nav.navigate("payments")
}
