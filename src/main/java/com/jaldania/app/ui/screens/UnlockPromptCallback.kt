/*
 * Biometric prompt callback that calls onUnlocked after successful authentication, while other
 * callback events keep the base class behaviour.
 */
package com.jaldania.app.ui.screens

import androidx.biometric.BiometricPrompt

class UnlockPromptCallback(
    private val onUnlocked: () -> Unit
) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            onUnlocked()
        }
    }
