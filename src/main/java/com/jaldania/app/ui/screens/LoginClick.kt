/*
 * Handles the create-account click. It first checks locally that the two passwords match and that
 * a license key was entered, and on the first failure it writes a message and stops. Otherwise it
 * sets the busy flag and calls ApiClient.registerWithKey on the IO dispatcher. The call sends the
 * trimmed email, key and name, the raw password, a deviceId() value and the device model. The
 * reply's code is stored, and known error codes are mapped to localized messages; when the reply
 * is ok, applyLicense supplies the text. The busy flag is then cleared, and onLoggedIn runs only
 * when the reply is ok.
 */
package com.jaldania.app.ui.screens

import android.os.Build
import androidx.compose.runtime.MutableState
import com.jaldania.app.net.ApiClient
import com.jaldania.app.ui.tr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginClick(private val lang: String, private val scope: CoroutineScope, private val passwordState: MutableState<String>, private val confirmState: MutableState<String>, private val msgState: MutableState<String>, private val keyState: MutableState<String>, private val busyState: MutableState<Boolean>, private val onLoggedIn: () -> Unit, private val emailState: MutableState<String>, private val nameState: MutableState<String>, private val errorCodeState: MutableState<String>) : () -> Unit {
    override fun invoke() {
                // The match check runs before the key check, so a mismatch is reported first, and
                // nothing is sent when either check fails.
                if (passwordState.value != confirmState.value) {
                    msgState.value = tr(
                        "The two passwords do not match.",
                        "બે પાસવર્ડ મળતા નથી.",
                        lang)
                    return
                }
                if (keyState.value.isBlank()) {
                    msgState.value = tr(
                        "Enter the license key.",
                        "લાયસન્સ કી લખો.",
                        lang)
                    return
                }
                busyState.value = true
                scope.launch {
                    val r = withContext(Dispatchers.IO) {
                        // Unlike the other fields, the password is sent untrimmed, so leading or
                        // trailing spaces stay part of it.
                        ApiClient.registerWithKey(emailState.value.trim(), passwordState.value, keyState.value.trim(),
                            deviceId(), nameState.value.trim(), Build.MODEL)
                    }
                    // Stored for every reply, including successful ones, before the message is
                    // chosen.
                    errorCodeState.value = r.code
                    // Known codes get fixed text whatever r.ok is. Any other code shows r.message
                    // on failure, and applyLicense's text on success.
                    val text = when (r.code) {
                        "EMAIL_EXISTS"  -> tr(
                            "This email already has an account. Log in instead.",
                            "આ ઈમેલનું એકાઉન્ટ પહેલેથી છે. લોગિન કરો.",
                            lang)
                        "KEY_INVALID"   -> tr(
                            "This license key is not valid.",
                            "આ લાયસન્સ કી માન્ય નથી.",
                            lang)
                        "KEY_USED"      -> tr(
                            "This license key has already been used.",
                            "આ લાયસન્સ કી વપરાઈ ચૂકી છે.",
                            lang)
                        "KEY_EXPIRED"   -> tr(
                            "This license key has expired.",
                            "આ લાયસન્સ કીની મુદત પૂરી થઈ.",
                            lang)
                        "KEY_REVOKED"   -> tr(
                            "This license key has been revoked.",
                            "આ લાયસન્સ કી રદ થઈ છે.",
                            lang)
                        "WEAK_PASSWORD" -> tr(
                            "Password must be at least 8 characters.",
                            "પાસવર્ડ ઓછામાં ઓછા 8 અક્ષરનો હોવો જોઈએ.",
                            lang)
                        else            -> if (!r.ok) r.message
                                           else applyLicense(r, lang)
                    }
                    msgState.value = text
                    busyState.value = false
                    if (r.ok) onLoggedIn()
                }
            }
}
