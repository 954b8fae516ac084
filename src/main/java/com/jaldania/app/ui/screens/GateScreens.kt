/*
 * Decides what the app shows before its real content: a progress bar until settings are read, then
 * login, onboarding, PIN lock, a forced update screen, or the wrapped content under notice and
 * read-only banners. One LaunchedEffect reloads onboarding, PIN, demo and trial state from stored
 * settings. It then fetches remote config and license info on the IO dispatcher and writes the
 * license result back to settings. Callbacks from the gate screens change the local state, and
 * some bump gateTick so that all checks run again.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaldania.app.MandiApp
import com.jaldania.app.net.RemoteConfig
import com.jaldania.app.security.AppLock
import com.jaldania.app.security.SessionStore
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.tr

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AppGate(onPrefsChanged: (String, String, Boolean) -> Unit, content: @Composable () -> Unit) {
    val lang = LocalLang.current
    val scope = rememberCoroutineScope()
    // Null means settings have not been read yet, and the first branch of the when below shows
    // only a progress bar in that case.
    var onboarded by remember { mutableStateOf<Boolean?>(null) }
    var pinSet by remember { mutableStateOf(false) }
    var unlocked by remember { mutableStateOf(false) }
    var forceUpdate by remember { mutableStateOf(false) }
    var showLicense by remember { mutableStateOf(false) }
    var licenseReadOnly by remember { mutableStateOf(false) }
    var announcement by remember { mutableStateOf<String?>(null) }
    var remoteConfig by remember { mutableStateOf<RemoteConfig?>(null) }
    val sessionTick by MandiApp.instance.sessionTick.collectAsState()
    var demo by remember { mutableStateOf(SessionStore.isDemo(MandiApp.instance)) }
    var needLogin by remember { mutableStateOf(false) }
    var gateTick by remember { mutableIntStateOf(0) }

    // Runs again whenever gateTick or the app's sessionTick changes. The local flags are set
    // before the first suspension, so the gate can leave the loading bar before the network calls
    // finish.
    LaunchedEffect(gateTick, sessionTick) {
        val f = MandiApp.instance.features
        demo = SessionStore.isDemo(MandiApp.instance)
        onboarded = f.setting("onboarded", "0") == "1"
        pinSet = AppLock.isPinSet()
        // Every run relocks when a PIN exists, so a rerun from gateTick or sessionTick sends the
        // user back to the PIN screen.
        unlocked = !AppLock.isPinSet()

        // Only the first run stores a start time, so later runs measure from that stored value.
        if (f.setting("trial_start", "").isBlank()) {
            f.setSetting("trial_start", System.currentTimeMillis().toString())
        }
        val started = f.setting("trial_start", "0").toLongOrNull() ?: 0L
        val trialDays = 15
        // toDays truncates, so a start 14.9 days ago counts as 14 and is not expired, while 15.0
        // days counts as 15 and is expired.
        val expired = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - started) >= trialDays
        val hasLicense = f.setting("license_token").isNotBlank() &&
            f.setting("license_status") in setOf("active", "trial")
        val allowWithoutLicense = f.setting("demo_mode") == "1"
        if (!demo && !hasLicense && expired && !allowWithoutLicense) {
            showLicense = true
            licenseReadOnly = true
        }
        // Example: if onboarding is done but no token is stored, login is skipped and the app goes
        // straight on.
        needLogin = !demo && f.setting("license_token").isBlank() && onboarded != true

        val cfg = withContext(Dispatchers.IO) { loadRemoteConfig() }
        remoteConfig = cfg
        if (cfg != null) {
            // Both conditions must hold. A high minVersionCode without the forceUpdate flag does
            // not block the app.
            if (cfg.minVersionCode > 4 && cfg.forceUpdate) {
                forceUpdate = true
            }
            // Takes the first entry in list order that matches either language, so an English
            // entry placed earlier wins over a later entry in the current language.
            val ann = cfg.announcements.firstOrNull { it.language == lang || it.language == "en" }
            if (ann != null) {
                announcement = "${ann.title}\n${ann.body}"
            }
        }
        val last = f.setting("license_last_check", "0").toLongOrNull() ?: 0L
        val token = f.setting("license_token")
        if (token.isNotBlank()) {
            val info = withContext(Dispatchers.IO) { loadLicenseInfo(token) }
            // A successful check stores a blank status as "active". It also sets showLicense to
            // match licenseReadOnly, which can clear a lock set by the trial check above.
            if (info != null && info.ok) {
                f.setSetting("license_last_check", System.currentTimeMillis().toString())
                f.setSetting("license_status", info.status.ifBlank { "active" })
                f.setSetting("license_plan", info.plan)
                f.setSetting("license_expires", info.expiresAt)
                f.setSetting("customer_id", info.customerId)
                licenseReadOnly = info.status == "expired" || info.status == "readonly"
                showLicense = licenseReadOnly
            } else {
                // Offline > 7 days
                if (System.currentTimeMillis() - last > 7L * 24 * 60 * 60 * 1000 && last != 0L) {
                    // A zero last-check time means no check has ever succeeded, so the offline
                    // rule does not apply. A failure within seven days leaves the current flags as
                    // they are.
                    licenseReadOnly = true
                }
            }
        }
    }

    when {
        // Branches are tested in order, so login comes before onboarding, and both come before the
        // PIN lock and the forced update.
        onboarded == null -> Column(
            Modifier.fillMaxSize().statusBarsPadding().padding(24.dp),
            verticalArrangement = Arrangement.Center
        ) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        // The demo path sets every flag needed to skip onboarding and the PIN. It then bumps
        // gateTick so the effect reads the demo state from the store again.
        needLogin -> LoginScreen(
            onDemo = {
                demo = true
                needLogin = false
                onboarded = true
                unlocked = true
                pinSet = false
                gateTick++
            },
            onComplete = {
                needLogin = false
                if (onboarded != true) {
                    // A login before onboarding leads on to the onboarding screen. Otherwise
                    // gateTick reruns the checks using the new token.
                    onboarded = false
                } else {
                    gateTick++
                }
            }
        )
        onboarded == false && !demo -> OnboardingScreen(onComplete = { onboarded = true })
        pinSet && !unlocked && !demo -> PinLockScreen(onUnlocked = { unlocked = true })
        forceUpdate -> ForceUpdateScreen()
        else -> {
            if (showLicense && licenseReadOnly) {
                val features = MandiApp.instance.features
            }
            Column(Modifier.fillMaxSize()) {
                if (announcement != null) {
                    SectionCard(tr("Notice", "સૂચના", lang), modifier = Modifier.padding(8.dp)) {
                        Text(announcement!!)
                        TextButton(onClick = { announcement = null }) { Text(tr("Dismiss", "બંધ કરો", lang)) }
                    }
                }
                if (licenseReadOnly) {
                    SectionCard(
                        tr("Plan expired — read only", "પ્લાન પૂરો — ફક્ત જોવા માટે", lang),
                        modifier = Modifier.padding(8.dp)
                    ) {
                        Text(tr("Renew on the website to add new bills.", "નવા બિલ ઉમેરવા રિન્યૂ કરો.", lang))
                        TextButton(onClick = { showLicense = true }) { Text(tr("Renew", "રિન્યૂ", lang)) }
                    }
                }
                // The license screen replaces the content while it is open. Its first callback
                // only closes it, and the second also clears the read-only state.
                if (showLicense && licenseReadOnly) {
                    LicenseScreen(
                        true,
                        { showLicense = false },
                        {
                            showLicense = false
                            licenseReadOnly = false
                        }
                    )
                } else {
                    content()
                }
            }
        }
    }
}
