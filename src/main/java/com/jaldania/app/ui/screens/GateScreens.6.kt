/*
 * Provides the license gate composable, which hands off to LoginScreen, and applyLicense, which
 * saves a successful LicenseInfo into the app's feature settings and returns a message in the
 * chosen language.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.Composable
import com.jaldania.app.MandiApp
import com.jaldania.app.net.LicenseInfo
import com.jaldania.app.ui.tr

// ═══════════════════════════════════════════════════════════════════════════
// License
// ═══════════════════════════════════════════════════════════════════════════

/**
 * Shows the login screen; both of its callbacks lead to [onActivated].
 */
@Composable
fun LicenseScreen(
    readOnly: Boolean,
    onContinueReadOnly: () -> Unit,
    onActivated: () -> Unit,
) {
    LoginScreen(onActivated, onActivated)
}

internal suspend fun applyLicense(info: LicenseInfo, lang: String): String {
    val f = MandiApp.instance.features
    // A failed result writes no settings and returns the server's message, or localized fallback
    // text when that message is blank.
    if (!info.ok) return info.message.ifBlank { tr("Activation failed", "એક્ટિવેશન નથી થયું", lang) }
    f.setSetting("license_token", info.token)
    f.setSetting("license_plan", info.plan)
    f.setSetting("license_expires", info.expiresAt)
    // A blank status is saved as "active".
    f.setSetting("license_status", info.status.ifBlank { "active" })
    f.setSetting("customer_id", info.customerId)
    f.setSetting("customer_name", info.customerName)
    // The check time is saved as epoch milliseconds in string form.
    f.setSetting("license_last_check", System.currentTimeMillis().toString())
    return tr("Activated: ${info.plan}", "એક્ટિવેટ થયું: ${info.plan}", lang)
}
