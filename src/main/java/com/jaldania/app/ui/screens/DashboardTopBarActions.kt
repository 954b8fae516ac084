package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// ── Top bar ─────────────────────────────────────────────────────────────
@Composable
internal fun DashboardTopBarActions(nav: NavHostController): @Composable RowScope.() -> Unit = { IconButton(onClick = SearchNavAction(nav)) { Icon(Icons.Filled.Search, "Search") } }
