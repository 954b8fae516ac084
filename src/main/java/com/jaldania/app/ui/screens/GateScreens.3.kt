/*
 * Shows a full-screen lock gate that asks for a PIN or a biometric check before calling
 * onUnlocked. The typed digits and any message live in remembered state. The Unlock button
 * launches checkPin in a coroutine and passes it the pin and error states, so checkPin can read
 * and set them. The fingerprint button writes to the same error state when biometrics are
 * unavailable. A successful biometric prompt calls onUnlocked directly, without going through
 * checkPin.
 */
package com.jaldania.app.ui.screens

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.tr
import kotlinx.coroutines.launch

@Composable
fun PinLockScreen(onUnlocked: () -> Unit) {
    val lang = LocalLang.current
    val context = LocalContext.current
    // Plain remember keeps these values across recomposition but not across a configuration change
    // such as rotation, so the PIN field resets then.
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            tr("Unlock Mandi Trading", "મંડી ટ્રેડિંગ અનલોક કરો", lang),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        OutlinedTextField(
            value = pin.value,
            onValueChange = {
                // Accept at most six digits
                if (it.length <= 6 && it.all { c -> c.isDigit() }) {
                    // Input that fails the check keeps the previous value, so typing "1234567" or
                    // "12a" leaves the pin unchanged; an empty string passes because all() is true
                    // on empty text, which lets the user clear the field.
                    pin.value = it
                }
            },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            label = { Text("PIN") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        // The message row exists only while error is non-blank, so clearing error removes the row.
        if (error.value.isNotBlank()) {
            Text(error.value, color = MaterialTheme.colorScheme.error)
        }
        Button(
            onClick = {
                scope.launch {
                    // The scope is cancelled when this composable leaves composition, which also
                    // cancels a check that is still running.
                    checkPin(lang, onUnlocked, error, pin)
                }
            },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        ) {
            Text(tr("Unlock", "અનલોક", lang))
        }
        // The click does nothing unless the context is a FragmentActivity, because BiometricPrompt
        // needs one.
        OutlinedButton(
            onClick = {
                val activity = context as? FragmentActivity ?: return@OutlinedButton
                val bioManager = BiometricManager.from(context)
                val canAuth = bioManager.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_WEAK,
                )
                if (canAuth != BiometricManager.BIOMETRIC_SUCCESS) {
                    // Any result other than BIOMETRIC_SUCCESS, such as missing hardware or no
                    // enrolled fingerprint, ends up here.
                    error.value = tr("Fingerprint not available on this phone.", "આ ફોન પર ફિંગરપ્રિન્ટ નથી.", lang)
                    return@OutlinedButton
                }
                val prompt = BiometricPrompt(
                    activity,
                    ContextCompat.getMainExecutor(context),
                    object : BiometricPrompt.AuthenticationCallback() {
                        // Only success is overridden, so a failed match, an error or tapping Use
                        // PIN falls back to the empty base callbacks and leaves the PIN form in
                        // place.
                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            onUnlocked()
                        }
                    },
                )
                prompt.authenticate(
                    BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Mandi Trading")
                        .setNegativeButtonText(tr("Use PIN", "PIN વાપરો", lang))
                        .build(),
                )
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(tr("Use fingerprint", "ફિંગરપ્રિન્ટ વાપરો", lang))
        }
    }
}
