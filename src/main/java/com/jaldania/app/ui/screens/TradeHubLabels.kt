package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Link texts of the Trade hub's sections.

internal fun tradeHubLabel14(): @Composable RowScope.() -> Unit = { Text("Purchase entries") }

internal fun tradeHubLabel15(): @Composable RowScope.() -> Unit = { Text("Sale entries") }

internal fun tradeHubLabel16(): @Composable RowScope.() -> Unit = { Text("Returns") }

internal fun tradeHubLabel17(): @Composable RowScope.() -> Unit = { Text("Farmer patti") }
