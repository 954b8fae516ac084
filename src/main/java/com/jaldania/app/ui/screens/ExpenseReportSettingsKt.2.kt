package com.jaldania.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.domain.MoneyRounding
import com.jaldania.app.ui.components.SectionCard
import kotlinx.coroutines.launch

/**
 * Builds the settings screen from section cards that share one coroutine scope and one snackbar
 * host.
 */
@Composable
fun SettingsScreen(nav: NavHostController) {
    val repo = MandiApp.instance.repository
    val context = LocalContext.current
    // Work launched here, such as a restore, is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered so that one snackbar host survives recomposition and receives messages from every
    // section.
    val snack = remember { SnackbarHostState() }
    var rounding by remember { mutableStateOf(MoneyRounding.NONE) }
    // Read once when the screen enters composition; until it returns, the rounding card shows
    // NONE.
    LaunchedEffect(Unit) { rounding = repo.roundingMode() }

    // Picks a backup document and restores it; a cancelled pick does nothing.
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { scope.launch { restoreBackup(snack, context, it) } }
    }

    // With zero content insets, pad covers only the top bar, not the system bars.
    Scaffold(
        topBar = { MandiTopBar("Backup & settings", nav, back = true) },
        snackbarHost = { SnackbarHost(snack) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { pad ->
        Column(
            Modifier.padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            DemoModeCard()

            SectionCard("Rounding") {
                roundingSettings(rounding, scope, repo)
            }

            SectionCard("Language, look and lock") {
                languageSettings(scope, snack, nav)
            }

            SectionCard("Auto backup") {
                autoBackupSettings(context, scope, snack)
            }

            SectionCard("Backup & restore") {
                backupRestoreSettings(scope, context, restoreLauncher)
            }

            SectionCard("About") {
                aboutSettings()
            }
        }
    }
}
