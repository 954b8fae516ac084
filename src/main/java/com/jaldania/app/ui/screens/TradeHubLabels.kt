package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Link texts of the Trade hub's sections.

internal fun purchaseEntriesLabel(): @Composable RowScope.() -> Unit = { Text("Purchase entries") }

internal fun saleEntriesLabel(): @Composable RowScope.() -> Unit = { Text("Sale entries") }

internal fun returnsLabel(): @Composable RowScope.() -> Unit = { Text("Returns") }

internal fun farmerPattiLabel(): @Composable RowScope.() -> Unit = { Text("Farmer patti") }
