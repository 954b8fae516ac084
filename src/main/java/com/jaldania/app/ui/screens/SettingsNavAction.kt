/*
 * Click handler that navigates the given controller to the "settings" route.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class SettingsNavAction(private val nav: NavHostController) : () -> Unit { override fun invoke() = nav.navigate("settings") }
