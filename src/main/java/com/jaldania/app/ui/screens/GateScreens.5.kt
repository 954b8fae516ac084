/*
 * Renders the sign-in gate, which logs in by email and password, switches into account creation
 * when a login fails with EmailNotFound, requests a password reset, or starts a demo instead. All
 * input and every outcome live in remembered state inside one composable. The status string set
 * from each call's result decides which hints and extra fields the next recomposition draws. The
 * calls run in coroutines launched from a composition-bound scope, and busy disables the login,
 * create and demo buttons while one runs. The screen is left only through the onLoggedIn or
 * onDemoStarted callbacks.
 */
package com.jaldania.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jaldania.app.R
import com.jaldania.app.ui.LocalLang
import com.jaldania.app.ui.theme.Gold
import com.jaldania.app.ui.theme.GreenDark
import com.jaldania.app.ui.theme.GreenDeep
import com.jaldania.app.ui.theme.GreenMid
import com.jaldania.app.ui.tr
import kotlinx.coroutines.launch

// ===================== Login =====================
@Composable
fun LoginScreen(onDemoStarted: () -> Unit, onLoggedIn: () -> Unit) {
    // L is read from the LocalLang composition local and passed to every tr call, so each visible
    // string follows the value provided above this screen.
    val L = LocalLang.current
    // This scope is tied to this composable's place in the composition, so coroutines launched
    // from it are cancelled if the screen leaves the composition mid-call.
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var key by remember { mutableStateOf("") }
    // msg holds the single feedback line shown under the form. Every action overwrites it, so only
    // the latest outcome is visible.
    var msg by remember { mutableStateOf("") }
    // status is empty until a call answers. It then holds "pending", "EMAIL_NOT_FOUND" or
    // "WRONG_PASSWORD", and any non-empty value other than "active" also turns msg the error
    // colour.
    var status by remember { mutableStateOf("") }
    // busy stays true from a button press until its coroutine finishes, which keeps the same call
    // from being started twice.
    var busy by remember { mutableStateOf(false) }
    // A single flag masks or reveals both the password field and the re-enter field, so the two
    // always match in visibility.
    var showPass by remember { mutableStateOf(false) }
    // status drives the flow: EMAIL_NOT_FOUND asks for a license key (create account),
    // WRONG_PASSWORD shows a wrong-password hint.
    val newOwner = status == "EMAIL_NOT_FOUND"
    // These flags are recomputed on each recomposition from status, so resetting status to empty
    // hides the create-account section and the wrong-password hint at once.
    val wrongPass = status == "WRONG_PASSWORD"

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

                    OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(),
                        label = { Text(tr("Email", "ઈમેલ", L)) },
                        singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        leadingIcon = { Icon(Icons.Default.Email, null) },
                        shape = RoundedCornerShape(12.dp))
                    OutlinedTextField(password, { password = it }, Modifier.fillMaxWidth(),
                        label = { Text(tr("Password", "પાસવર્ડ", L)) },
                        singleLine = true, visualTransformation = if (showPass) VisualTransformation.None else PasswordVisualTransformation(),
                        leadingIcon = { Icon(Icons.Default.Lock, null) },
                        trailingIcon = { IconButton(onClick = { showPass = !showPass }) { Icon(if (showPass) Icons.Default.VisibilityOff else Icons.Default.Visibility, null) } },
                        shape = RoundedCornerShape(12.dp))

                    // The press clears msg and status before launching, so earlier hints and the
                    // create-account fields vanish while the new attempt runs.
                    Button(
                        onClick = {
                            busy = true; msg = ""; status = ""
                            scope.launch { ApiResult.friendly(loginCall(scope, email, password))
                                .onSuccess { when (it) {
                                    is LoginResult.Ok -> onLoggedIn()
                                    is LoginResult.PendingApproval -> {
                                        // PendingApproval arrives as a success value rather than
                                        // an error, yet it still sets status to "pending" so the
                                        // message is drawn in the error colour.
                                        status = "pending"; msg = tr("Your registration is waiting for admin approval.", "તમારી નોંધણી એડમિન મંજૂરી બાકી છે.", L)
                                    }
                                } }
                                .onFailure { e -> when (e) {
                                    is ApiError.EmailNotFound -> {
                                        // This status value reveals the name, license key and
                                        // re-enter fields below. Anything already typed there is
                                        // kept, because those states persist while hidden.
                                        status = "EMAIL_NOT_FOUND"
                                        msg = tr("This email is not registered yet. Enter your license key to create the account.", "આ ઈમેલ નોંધાયેલ નથી. લાયસન્સ કી નાખી એકાઉન્ટ બનાવો.", L)
                                    }
                                    is ApiError.WrongPassword -> {
                                        // Setting this status shows the short wrong-password line
                                        // as well as the longer message.
                                        status = "WRONG_PASSWORD"
                                        msg = tr("Wrong password for this email. Check it and try again.", "આ ઈમેલનો પાસવર્ડ ખોટો છે. ફરી પ્રયાસ કરો.", L)
                                    }
                                    is ApiError.Pending -> { status = "pending"; msg = e.message.orEmpty() }
                                    else -> msg = e.message.orEmpty()
                                } }
                            // busy is cleared only after the result has been handled, and this
                            // happens even when onLoggedIn has already been called.
                            busy = false }
                        },
                        enabled = !busy, modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = GreenDark, contentColor = Color.White)
                    ) {
                        Text(tr("Log in", "લોગિન કરો", L), fontWeight = FontWeight.Bold)
                    }

                    // forgot password
                    TextButton(onClick = {
                        if (email.isBlank()) msg = tr("Enter your email first", "પહેલા ઈમેલ નાખો", L)
                        else scope.launch {
                            // The reset call does not touch busy, so the login button stays
                            // usable. Both its success and failure values are strings that go
                            // straight into msg.
                            ApiResult.friendlyMessage(forgotPasswordCall(scope, email))
                                .onSuccess { msg = it }
                                .onFailure { msg = it }
                        }
                    }, modifier = Modifier.align(Alignment.End)) {
                        Text(tr("Forgot password?", "પાસવર્ડ ભૂલી ગયા?", L))
                    }

                    // The wrong-password hint appears only while status is exactly
                    // "WRONG_PASSWORD", so the next login press hides it.
                    if (wrongPass) Text(tr("Wrong password", "ખોટો પાસવર્ડ", L), color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.SemiBold)
                    // This section appears only after a login attempt for this email came back as
                    // EmailNotFound. It reuses the email and password fields from above instead of
                    // asking for them again.
                    if (newOwner) {
                        Text(tr("Create your account with a license key", "લાયસન્સ કીથી એકાઉન્ટ બનાવો", L), fontWeight = FontWeight.SemiBold)
                        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(tr("Your name", "તમારું નામ", L)) }, singleLine = true,
                            leadingIcon = { Icon(Icons.Default.Person, null) }, shape = RoundedCornerShape(12.dp))
                        OutlinedTextField(key, { key = it }, Modifier.fillMaxWidth(), label = { Text(tr("License key", "લાયસન્સ કી", L)) }, singleLine = true,
                            leadingIcon = { Icon(Icons.Default.VpnKey, null) }, shape = RoundedCornerShape(12.dp))
                        // The re-enter field is compared with the password field above, not with a
                        // separate new-password field.
                        OutlinedTextField(confirm, { confirm = it }, Modifier.fillMaxWidth(), label = { Text(tr("Re-enter password", "પાસવર્ડ ફરી નાખો", L)) },
                            singleLine = true, visualTransformation = if (showPass) VisualTransformation.None else PasswordVisualTransformation(), shape = RoundedCornerShape(12.dp))
                        // Validation runs in order and stops at the first problem, so a blank name
                        // is reported even when the passwords also differ.
                        Button(
                            onClick = {
                                msg = ""
                                when {
                                    name.isBlank() -> msg = tr("Enter your name", "તમારું નામ નાખો", L)
                                    // Only length is checked here. For example, "abc12" has 5
                                    // characters and is rejected, while "abc123" has 6 and passes
                                    // on to the match check.
                                    password.length < 6 -> msg = tr("Password must be at least 6 characters", "પાસવર્ડ ઓછામાં ઓછો 6 અક્ષરનો રાખો", L)
                                    password != confirm -> msg = tr("Passwords do not match", "પાસવર્ડ મળતા નથી", L)
                                    else -> { busy = true; scope.launch {
                                        // The license key is sent exactly as typed, along with the
                                        // name, email and password already on screen.
                                        ApiResult.friendly(registerCall(scope, key, name, email, password))
                                            .onSuccess {
                                                // A blank username in the result is treated as
                                                // registered but awaiting approval, and the user
                                                // stays on this screen. Any other value counts as an
                                                // immediate login.
                                                if (it.username.isBlank()) {
                                                    status = "pending"
                                                    msg = tr("Registered. Waiting for admin approval — we will log you in once approved.", "નોંધાઈ ગયું. એડમિન મંજૂરી બાકી — મંજૂરી પછી લોગિન થશે.", L)
                                                } else onLoggedIn()
                                            }
                                            .onFailure { e -> msg = e.message ?: tr("Could not reach server", "સર્વર સુધી પહોંચી શકાયું નથી", L) }
                                        // As with login, busy is reset after either branch has
                                        // run, so the create button becomes enabled again after a
                                        // failure.
                                        busy = false } }
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(52.dp), enabled = !busy,
                            shape = RoundedCornerShape(14.dp)
                        ) { Text(tr("Create account and log in", "એકાઉન્ટ બનાવી લોગિન કરો", L), fontWeight = FontWeight.Bold) }
                    }
                    // Both status checks let an empty or "active" status show msg in the normal
                    // text colour. Every other status, "pending" included, uses the error colour.
                    if (msg.isNotBlank()) Text(msg, color = if (status.isBlank() || status in setOf("", "active")) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error)

                    // The demo path skips both email and password entry entirely.
                    OutlinedButton(
                        onClick = {
                            busy = true
                            scope.launch {
                                // demoCall's result is not inspected here, so the demo callback
                                // below runs once the call returns.
                                demoCall(scope)
                                busy = false
                                // busy is cleared before navigating, so the buttons are enabled
                                // again if this screen is shown again.
                                onDemoStarted()
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp), enabled = !busy,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = GreenDark),
                        border = BorderStroke(1.5.dp, GreenDark)
                    ) { Text(tr("Try the demo (sample data)", "ડેમો અજમાવો (સેમ્પલ ડેટા)", L), fontWeight = FontWeight.Bold) }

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
