/*
 * Stores the onboarding choices as settings, then the onboarded flag, then calls onDone.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.MandiApp
import com.jaldania.app.security.AppLock

suspend fun finishOnboarding(
    onDone: () -> Unit,
    lang: MutableState<String>,
    firm: MutableState<String>,
    pin: MutableState<String>
) {
    val repo = MandiApp.instance.features
    repo.setSetting("language", lang.value)
    if (firm.value.isNotBlank()) repo.setSetting("firm_name", firm.value.trim())
    // A PIN shorter than four characters, including an empty one, is skipped and setPin is not
    // called.
    if (pin.value.length >= 4) AppLock.setPin(pin.value)
    // Written last, so if an earlier write throws, this flag stays unset.
    repo.setSetting("onboarded", "1")
    onDone()
}
