/*
 * Hosts the app's Compose UI with edge-to-edge dark system bars. Dark mode, language and
 * large-text choices live in Compose state, filled once from stored settings on the IO dispatcher.
 * Only after that load does it show AppGate with MandiNav, wrapped in the theme and the language
 * local. AppGate gets a callback that rewrites all three values, so its changes apply right away.
 */
package com.jaldania.app

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.nav.MandiNav
import com.jaldania.app.ui.screens.AppGate
import com.jaldania.app.ui.theme.MandiTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(0),
            navigationBarStyle = SystemBarStyle.dark(0)
        )
        setContent {
            // Defaults hold until stored settings arrive.
            var darkPref by remember { mutableStateOf("system") }
            var lang by remember { mutableStateOf("en") }
            var large by remember { mutableStateOf(false) }
            var ready by remember { mutableStateOf(false) }

            // Load stored preferences off the main thread before showing the gate.
            LaunchedEffect(Unit) {
                withContext(Dispatchers.IO) {
                    // runCatching swallows a failing backfill, so settings still load.
                    runCatching { MandiApp.instance.features.backfillLotsIfNeeded() }
                    val features = MandiApp.instance.features
                    darkPref = features.setting("dark_mode", "system")
                    lang = features.setting("language", "en")
                    // Only a stored "1" turns large text on.
                    large = features.setting("large_text", "0") == "1"
                }
                ready = true
            }

            // Any value other than "on" or "off", including "system", follows the OS setting.
            val dark = when (darkPref) {
                "on" -> true
                "off" -> false
                else -> isSystemInDarkTheme()
            }
            CompositionLocalProvider(LocalLang provides lang) {
                MandiTheme(dark, large) {
                    // Keeps AppGate from composing with defaults before stored settings load.
                    if (ready) {
                        // remember keeps one lambda instance across recompositions.
                        AppGate(
                            remember { { d: String, l: String, lg: Boolean -> darkPref = d; lang = l; large = lg } }
                        ) { MandiNav() }
                    }
                }
            }
        }
    }
}
