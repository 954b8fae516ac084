/*
 * Runs a three-step setup flow and hands the collected choices to finishOnboarding when the last
 * step's button is pressed. The chosen language, firm name, PIN and current step live in
 * remembered Compose state, so every step reads and updates the same values. The flow only moves
 * forward through the bottom button row. The final button launches a coroutine that receives those
 * values together with the onDone callback.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import kotlinx.coroutines.launch

// Onboarding: language choice, then firm name and optional PIN, then a final
// "ready" step whose Start button finishes setup.
@Composable
fun OnboardingScreen(onDone: () -> Unit) {
    // This is read once from the composition local and used only to seed the local choice. A later
    // change to LocalLang does not reset a language the user has already picked here.
    val startLang = LocalLang.current
    var page by remember { mutableIntStateOf(0) }
    // Every tr call below passes this local value instead of the app-wide language. Tapping a
    // language button therefore re-renders the whole screen in that language at once, before
    // anything is saved.
    var lang by remember { mutableStateOf(startLang) }
    var firm by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            tr("Welcome to Mandi Trading", "મંડી ટ્રેડિંગમાં સ્વાગત છે", lang),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )
        // Steps are 0, 1 and anything else. The Next button stops at 2, so the else branch is the
        // final step.
        when (page) {
            0 -> {
                Text(
                    tr(
                        "Choose your language. You can change it later in Settings.",
                        "ભાષા પસંદ કરો. પછી સેટિંગમાં બદલી શકાય.",
                        lang
                    )
                )
                // Both buttons only set lang and keep the user on step 0. Moving on still needs
                // Next.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Button(onClick = { lang = "en" }) {
                        Text("English")
                    }
                    OutlinedButton(onClick = { lang = "gu" }) {
                        Text("ગુજરાતી")
                    }
                }
            }
            1 -> {
                Text(
                    tr(
                        "This app keeps your mandi books on the phone: purchases, sales, stock, cheques and ledgers. Commission is not fixed — tick and edit charges on every bill.",
                        "આ એપ ખરીદી, વેચાણ, સ્ટોક, ચેક અને લેજર ફોન પર રાખે છે. કમિશન ફિક્સ નથી — દરેક બિલ પર ચાર્જ પસંદ કરો.",
                        lang
                    )
                )
                OutlinedTextField(
                    value = firm,
                    onValueChange = { firm = it },
                    label = { Text(tr("Firm name", "ફર્મનું નામ", lang)) },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = pin,
                    onValueChange = { if (it.length <= 6 && it.all { ch -> ch.isDigit() }) pin = it },
                    label = { Text(tr("Optional 4–6 digit PIN", "વૈકલ્પિક 4–6 અંકનો PIN", lang)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            else -> {
                Text(
                    tr(
                        "You're ready. Bills you save can be cancelled, not silently overwritten. Back up often. To try sample data, use Try Demo on the login screen — that uses a separate database and never mixes with these books.",
                        "તમે તૈયાર છો. સેવ થયેલું બિલ કેન્સલ થઈ શકે, છુપી રીતે બદલાય નહીં. સેમ્પલ ડેટા માટે લોગિન પર Try Demo વાપરો — તે અલગ ડેટાબેઝ છે.",
                        lang
                    )
                )
            }
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Back appears only on step 1. Step 0 has nothing before it, and the final step offers
            // only Start.
            if (page > 0 && page < 2) {
                TextButton(onClick = { page = page - 1 }) {
                    Text(tr("Back", "પાછળ", lang))
                }
            } else {
                // The empty Text fills the left slot. With SpaceBetween, this keeps the Next/Start
                // button pinned to the right edge even when Back is absent.
                Text("")
            }
            Button(
                onClick = {
                    if (page < 2) {
                        page = page + 1
                    } else {
                        // The launch uses the composition's coroutine scope, so the work is tied
                        // to this screen's lifetime. Each tap on Start launches it again.
                        scope.launch {
                            finishOnboarding(onDone, lang, firm, pin)
                        }
                    }
                }
            ) {
                // The label follows the same page < 2 test as the click handler, so it reads Start
                // exactly when a tap will finish setup.
                Text(
                    if (page < 2) {
                        tr("Next", "આગળ", lang)
                    } else {
                        tr("Start", "શરૂ કરો", lang)
                    }
                )
            }
        }
    }
}
