/*
 * Composable settings section drawn inside a column that keeps each setting in remembered Compose
 * state and loads the stored values once when it first appears. Language, dark mode and large text
 * each go to a handler object built from the scope, its state and the feature repository. The PIN
 * and API URL are only edited locally until their buttons save them. A last button opens the bulk
 * edit screen.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavHostController
import com.jaldania.app.MandiApp
import com.jaldania.app.security.AppLock
import com.jaldania.app.ui.components.AppTextField
import com.jaldania.app.ui.components.SimpleDropdown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.SettingsSectionContent(
    scope: CoroutineScope,
    snack: SnackbarHostState,
    nav: NavHostController,
) {
    val features = MandiApp.instance.features

    // These are defaults shown until loadInitialSettings overwrites them. LaunchedEffect(Unit)
    // runs once per entry into composition, so later edits are not reset by recomposition.
    val language = remember { mutableStateOf("en") }
    val darkMode = remember { mutableStateOf("system") }
    val largeText = remember { mutableStateOf(false) }
    // newPin is never passed to loadInitialSettings, so the PIN field always starts empty and
    // shows no stored PIN.
    var newPin by remember { mutableStateOf("") }
    val apiInput = remember { mutableStateOf("") }

    // Load the stored preferences once
    LaunchedEffect(Unit) { loadInitialSettings(features, language, darkMode, largeText, apiInput) }

    // The options are stored codes, and LanguageLabel supplies the text displayed for each one.
    SimpleDropdown(
        label = "Language",
        options = listOf("en", "gu"),
        selected = language.value,
        onSelected = LanguageChangeHandler(scope, language, features),
        labelOf = LanguageLabel,
    )

    // labelOf returns each value as it is, so the raw codes "system", "on" and "off" are what the
    // user sees.
    SimpleDropdown(
        label = "Dark mode",
        options = listOf("system", "on", "off"),
        selected = darkMode.value,
        onSelected = DarkModeChangeHandler(scope, darkMode, features),
        labelOf = { it },
    )

    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text("Large text", Modifier.weight(1f))
        Switch(
            checked = largeText.value,
            onCheckedChange = LargeTextChangeHandler(scope, largeText, features),
        )
    }

    AppTextField(
        value = newPin,
        onValueChange = { if (it.length <= 6 && it.all(Char::isDigit)) newPin = it },
        label = "Set / change PIN (4–6 digits)",
        keyboardType = KeyboardType.NumberPassword,
    )
    OutlinedButton(
        onClick = {
            scope.launch {
                // The six-digit limit is already enforced by the field filter, so only the lower
                // bound is checked. A three-digit entry saves nothing and shows no snackbar.
                if (newPin.length >= 4) {
                    AppLock.setPin(newPin)
                    snack.showSnackbar("PIN saved")
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
    ) { Text("Save PIN") }

    AppTextField(
        value = apiInput.value,
        onValueChange = { apiInput.value = it },
        label = "API base URL (default https://app.example)",
    )
    OutlinedButton(
        // Unlike the other settings, the URL is stored only when this button is pressed.
        onClick = SaveApiBaseUrlAction(scope, features, apiInput),
        modifier = Modifier.fillMaxWidth(),
    ) { Text("Save API URL") }

    // A plain navigate call pushes the bulk edit route onto this controller's back stack, so going
    // back returns to these settings.
    OutlinedButton(
        onClick = { nav.navigate(Routes.BULK_EDIT) },
        modifier = Modifier.fillMaxWidth(),
    ) { Text("Bulk edit buy price") }
}
