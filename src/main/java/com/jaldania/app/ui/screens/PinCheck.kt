/*
 * Checks an entered PIN against AppLock: during a lockout it shows a wait message without
 * verifying, on a match it calls onUnlocked, and otherwise it shows a wrong-PIN message.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.security.AppLock
import com.jaldania.app.ui.tr

suspend fun pinCheck(
    lang: String,
    onUnlocked: () -> Unit,
    error: MutableState<String>,
    pin: MutableState<String>
) {
    // Compares lockUntil with the current epoch milliseconds, so a value that is not in the future
    // means there is no lockout.
    if (AppLock.lockUntil() > System.currentTimeMillis()) {
        error.value = tr(
            "Too many tries. Wait a moment.",
            "ઘણી વખત ખોટો PIN. થોડી રાહ જુઓ.",
            lang
        )
        return
    }
    if (AppLock.verifyPin(pin.value)) {
        onUnlocked()
    } else {
        val shownTries = AppLock.tries()
        error.value = tr(
            "Wrong PIN ($shownTries of 5)",
            "ખોટો PIN",
            lang
        )
    }
}
