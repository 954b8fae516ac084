/*
 * Click handler that navigates the given controller to the "search" route.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController

internal class SearchNavAction(private val nav: NavHostController) : () -> Unit { override fun invoke() = nav.navigate("search") }
