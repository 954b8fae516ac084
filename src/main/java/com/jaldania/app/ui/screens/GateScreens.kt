/*
 * Decides what the app shows before its real content: a progress bar until settings are read, then
 * login, onboarding, PIN lock, a forced update screen, or the wrapped content under notice and
 * read-only banners. One LaunchedEffect reloads onboarding, PIN, demo and trial state from stored
 * settings. It then fetches remote config and license info on the IO dispatcher and writes the
 * license result back to settings. Callbacks from the gate screens change the local state, and
 * some bump gateTick so that all checks run again.
 */
package com.jaldania.app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentActivity
import com.jaldania.app.MandiApp
import com.jaldania.app.R
import com.jaldania.app.net.LicenseInfo
import com.jaldania.app.net.RemoteConfig
import com.jaldania.app.security.AppLock
import com.jaldania.app.security.SessionStore
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.components.SectionCard
import com.jaldania.app.ui.theme.Gold
import com.jaldania.app.ui.theme.GreenDark
import com.jaldania.app.ui.theme.GreenDeep
import com.jaldania.app.ui.theme.GreenMid
import com.jaldania.app.ui.tr
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    // Language, dark mode and large text stored from Settings apply at once. A restore closes the
    // database under the flow, which then ends quietly.
    LaunchedEffect(sessionTick) {
        runCatching {
            MandiApp.instance.database.settings().observeAll().collect { all ->
                val s = all.associate { it.key to it.value }
                onPrefsChanged(s["dark_mode"] ?: "system", s["language"] ?: "en", s["large_text"] == "1")
            }
        }
    }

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

        // Read before the network calls: "Try Demo" may swap the database while they run.
        val last = f.setting("license_last_check", "0").toLongOrNull() ?: 0L
        val token = f.setting("license_token")
        val cfg = withContext(Dispatchers.IO) { AppGateRemoteConfigRequest()(this) }
        remoteConfig = cfg
        if (cfg != null) {
            // Both conditions must hold. A high minVersionCode without the forceUpdate flag does
            // not block the app.
            val installedCode = PackageInfoCompat.getLongVersionCode(
                MandiApp.instance.packageManager.getPackageInfo(MandiApp.instance.packageName, 0)
            )
            if (cfg.minVersionCode > installedCode && cfg.forceUpdate) {
                forceUpdate = true
            }
            // Takes the first entry in list order that matches either language, so an English
            // entry placed earlier wins over a later entry in the current language.
            val ann = cfg.announcements.firstOrNull { it.language == lang || it.language == "en" }
            if (ann != null) {
                announcement = "${ann.title}\n${ann.body}"
            }
        }
        if (token.isNotBlank()) {
            val info = withContext(Dispatchers.IO) { AppGateInfoRequest(token)(this) }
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
            onDemoStarted = {
                demo = true
                needLogin = false
                onboarded = true
                unlocked = true
                pinSet = false
                gateTick++
            },
            onLoggedIn = {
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
        onboarded == false && !demo -> OnboardingScreen(onDone = { onboarded = true })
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

/*
 * Runs a three-step setup flow and hands the collected choices to finishOnboarding when the last
 * step's button is pressed. The chosen language, firm name, PIN and current step live in
 * remembered Compose state, so every step reads and updates the same values. The flow only moves
 * forward through the bottom button row. The final button launches a coroutine that receives those
 * values together with the onDone callback.
 */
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
                            finishOnboarding(onDone, mutableStateOf(lang), mutableStateOf(firm), mutableStateOf(pin))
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

/*
 * Shows a full-screen lock gate that asks for a PIN or a biometric check before calling
 * onUnlocked. The typed digits and any message live in remembered state. The Unlock button
 * launches pinCheck in a coroutine and passes it the pin and error states, so pinCheck can read
 * and set them. The fingerprint button writes to the same error state when biometrics are
 * unavailable. A successful biometric prompt calls onUnlocked directly, without going through
 * pinCheck.
 */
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
                    pinCheck(lang, onUnlocked, error, pin)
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
                    UnlockPromptCallback(onUnlocked),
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

/*
 * Shows a blocking update prompt and exposes helpers that read a PIN state's text. The screen
 * reads the current language and context from composition locals, stacks a title, an explanation
 * and an Update button, and the button hands a Play Store link to the system.
 */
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

/*
 * Renders the sign-in gate, which logs in by email and password, switches into account creation
 * when a login fails with EmailNotFound, requests a password reset, or starts a demo instead. All
 * input and every outcome live in remembered state inside one composable. The status string set
 * from each call's result decides which hints and extra fields the next recomposition draws. The
 * calls run in coroutines launched from a composition-bound scope, and busy disables the login,
 * create and demo buttons while one runs. The screen is left only through the onLoggedIn or
 * onDemoStarted callbacks.
 */
// ===================== Login =====================
@Composable
fun LoginScreen(onDemoStarted: () -> Unit, onLoggedIn: () -> Unit) {
    // L is read from the LocalLang composition local and passed to every tr call, so each visible
    // string follows the value provided above this screen.
    val L = LocalLang.current
    // This scope is tied to this composable's place in the composition, so coroutines launched
    // from it are cancelled if the screen leaves the composition mid-call.
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val name = remember { mutableStateOf("") }
    val key = remember { mutableStateOf("") }
    // msg holds the single feedback line shown under the form. Every action overwrites it, so only
    // the latest outcome is visible.
    val msg = remember { mutableStateOf("") }
    // status is empty until a call answers. It then holds "pending", "EMAIL_NOT_FOUND" or
    // "WRONG_PASSWORD", and any non-empty value other than "active" also turns msg the error
    // colour.
    val status = remember { mutableStateOf("") }
    // busy stays true from a button press until its coroutine finishes, which keeps the same call
    // from being started twice.
    val busy = remember { mutableStateOf(false) }
    // A single flag masks or reveals both the password field and the re-enter field, so the two
    // always match in visibility.
    val showPass = remember { mutableStateOf(false) }
    // status drives the flow: EMAIL_NOT_FOUND asks for a license key (create account),
    // WRONG_PASSWORD shows a wrong-password hint.
    val newOwner = status.value == "EMAIL_NOT_FOUND"
    // These flags are recomputed on each recomposition from status, so resetting status to empty
    // hides the create-account section and the wrong-password hint at once.
    val wrongPass = status.value == "WRONG_PASSWORD"

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // verticalScroll together with imePadding lets the form scroll above the on-screen
        // keyboard, so the lower fields and buttons can still be reached while typing.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).imePadding().navigationBarsPadding()
        ) {
            // brand header
            Box(
                Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(GreenDeep, GreenDark, GreenMid)))
                    .statusBarsPadding().padding(start = 24.dp, top = 28.dp, end = 24.dp, bottom = 36.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The logo sits on a translucent white circle and is tinted white, so it reads
                    // against any shade of the green gradient behind it.
                    Box(Modifier.size(88.dp).background(Color.White.copy(alpha = 0.16f), CircleShape), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(R.drawable.ic_logo_mark),
                            contentDescription = "Mandi Trading",
                            modifier = Modifier.size(60.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    Text("Mandi Trading", color = Color.White, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                    Text("by Examplesoft", color = Gold, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                }
            }

            // The negative y offset pulls the card 20 dp up into the header's 36 dp bottom
            // padding, which leaves 16 dp of gradient visible above the card's top edge.
            Card(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(top = 0.dp, bottom = 16.dp).offset(y = (-20).dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(6.dp)
            ) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(tr("Log in", "લોગિન", L), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                    Text(tr("Use the email on your account. If you are new, we will ask for a license key and create the account.", "તમારા એકાઉન્ટના ઈમેલથી લોગિન કરો. નવા હોવ તો લાયસન્સ કી માંગશે અને એકાઉન્ટ બનશે.", L),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)

                    OutlinedTextField(email.value, LoginEmailChange(email), Modifier.fillMaxWidth(),
                        label = { LoginEmailLabel(L) },
                        singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        leadingIcon = { Icon(Icons.Default.Email, null) },
                        shape = RoundedCornerShape(12.dp))
                    OutlinedTextField(password.value, passwordChangeListener(password), Modifier.fillMaxWidth(),
                        label = { LoginPasswordLabel(L) },
                        singleLine = true, visualTransformation = if (showPass.value) VisualTransformation.None else PasswordVisualTransformation(),
                        leadingIcon = { Icon(Icons.Default.Lock, null) },
                        trailingIcon = { PasswordVisibilityButton(showPass) },
                        shape = RoundedCornerShape(12.dp))

                    // loginAction checks the fields, calls the server off the main thread and
                    // keeps busy set until the answer has been shown.
                    Button(
                        onClick = loginAction(L, scope, email, password, msg, busy, onLoggedIn, status),
                        enabled = !busy.value, modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = GreenDark, contentColor = Color.White),
                        content = loginButtonLabel(L)
                    )

                    // forgot password: the reset call does not touch busy, so the login button
                    // stays usable.
                    TextButton(onClick = forgotPasswordClick(scope, L, email, msg), modifier = Modifier.align(Alignment.End), content = forgotPasswordLabel(L))

                    // The wrong-password hint appears only while status is exactly
                    // "WRONG_PASSWORD", so the next login press hides it.
                    if (wrongPass) Text(tr("Wrong password", "ખોટો પાસવર્ડ", L), color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.SemiBold)
                    // This section appears only after a login attempt for this email came back as
                    // EMAIL_NOT_FOUND. It reuses the email and password fields from above instead of
                    // asking for them again.
                    if (newOwner) {
                        Text(tr("Create your account with a license key", "લાયસન્સ કીથી એકાઉન્ટ બનાવો", L), fontWeight = FontWeight.SemiBold)
                        OutlinedTextField(name.value, LoginNameChange(name), Modifier.fillMaxWidth(), label = { LoginNameLabel(L).Content() }, singleLine = true,
                            leadingIcon = { Icon(Icons.Default.Person, null) }, shape = RoundedCornerShape(12.dp))
                        OutlinedTextField(key.value, LoginKeyChange(key), Modifier.fillMaxWidth(), label = { LoginKeyLabel(L).Content() }, singleLine = true,
                            leadingIcon = { Icon(Icons.Default.VpnKey, null) }, shape = RoundedCornerShape(12.dp))
                        // The re-enter field is compared with the password field above, not with a
                        // separate new-password field.
                        OutlinedTextField(confirm.value, LoginConfirmChange(confirm), Modifier.fillMaxWidth(), label = { LoginConfirmLabel(L).Content() },
                            singleLine = true, visualTransformation = if (showPass.value) VisualTransformation.None else PasswordVisualTransformation(), shape = RoundedCornerShape(12.dp))
                        // LoginClick checks the two passwords and the key, then registers with the
                        // key off the main thread.
                        Button(
                            onClick = LoginClick(L, scope, password, confirm, msg, key, busy, onLoggedIn, email, name, status),
                            modifier = Modifier.fillMaxWidth().height(52.dp), enabled = !busy.value,
                            shape = RoundedCornerShape(14.dp),
                            content = { CreateAccountLabel(L)(this) }
                        )
                    }
                    // Both status checks let an empty or "active" status show msg in the normal
                    // text colour. Every other status, "pending" included, uses the error colour.
                    if (msg.value.isNotBlank()) Text(msg.value, color = if (status.value.isBlank() || status.value in setOf("", "active")) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error)

                    // The demo path skips both email and password entry entirely.
                    OutlinedButton(
                        onClick = DemoClick(scope, busy, onDemoStarted),
                        modifier = Modifier.fillMaxWidth().height(52.dp), enabled = !busy.value,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = GreenDark),
                        border = BorderStroke(1.5.dp, GreenDark)
                    ) { LoginTryDemoLabel(L) }

                    Text(tr(
                        "Demo opens every feature with sample data in a separate database. You can reset it any time from Settings. It never mixes with real bills.",
                        "ડેમો બધી સુવિધા સેમ્પલ ડેટા સાથે અલગ ડેટાબેઝમાં ખોલે છે. સેટિંગમાંથી રીસેટ કરી શકાય. વાસ્તવિક બિલ સાથે મિક્સ થતું નથી.", L),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The footer sits outside the card, so it scrolls with the form and stays below it.
            Text("© Examplesoft  ·  v2.0.1",
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium)
        }
    }
}

/*
 * Provides the license gate composable, which hands off to LoginScreen, and applyLicense, which
 * saves a successful LicenseInfo into the app's feature settings and returns a message in the
 * chosen language.
 */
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
