/*
 * Shows a blocking update prompt and exposes helpers that read a PIN state's text. The screen
 * reads the current language and context from composition locals, stacks a title, an explanation
 * and an Update button, and the button hands a Play Store link to the system.
 */
package com.jaldania.app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr

/** Reads the current text held by a PIN lock screen state. */
fun readPinState(pin: MutableState<String>): String = pin.value


/**
 * Returns the state's current text; read during composition, it makes the caller recompose when
 * the PIN changes.
 */
private fun readPinLockState(pin: MutableState<String>): String = pin.value

/** Asks the user to update the app; the button opens the app's Play Store page. */
@Composable
fun ForceUpdateScreen() {
    // Passed to every tr call along with the English and Gujarati strings.
    val lang = LocalLang.current
    // Needed for the package name in the store link and to start the viewing activity.
    val ctx = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            tr("Please update the app", "કૃપા કરીને એપ અપડેટ કરો", lang),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        Text(
            tr(
                "This version is below the minimum required to add new entries.",
                "આ વર્ઝન ન્યૂનતમ કરતાં નાનું છે.",
                lang,
            ),
            modifier = Modifier.padding(vertical = 12.dp),
        )
        // For a package name of com.jaldania.app, the link ends in
        // details?id=com.jaldania.app, which ACTION_VIEW gives to whichever app can open it.
        Button(
            onClick = {
                ctx.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${ctx.packageName}"),
                    ),
                )
            },
        ) { Text(tr("Update", "અપડેટ", lang)) }
    }
}
