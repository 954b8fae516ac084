/*
 * Builds the login button's click handler. The handler checks that both fields are filled, runs
 * ApiClient.login on the IO dispatcher and turns the returned code into a status message written
 * to msg. busy is raised before the request and lowered only after msg is set. onLoggedIn is
 * called only when response.ok is true.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.net.ApiClient
import com.jaldania.app.ui.tr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun loginAction(
    lang: String,
    scope: CoroutineScope,
    email: MutableState<String>,
    password: MutableState<String>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
    onLoggedIn: () -> Unit,
    errorCode: MutableState<String>,
): () -> Unit {
    // The lambda reads email and password when it is invoked, not when it is built, so it always
    // sends what is currently typed.
    return {
        // isNotBlank rejects input that is only whitespace, which then gets the prompt at the else
        // branch.
        if (email.value.isNotBlank() && password.value.isNotBlank()) {
            busy.value = true
            scope.launch {
                // withContext returns the response to the scope's own dispatcher, so the state
                // writes below happen there and not on IO.
                val response = withContext(Dispatchers.IO) {
                    ApiClient.login(
                        email.value.trim(),
                        password.value,
                        deviceId(),
                    )
                }
                // errorCode keeps the raw code for every response, successful ones included.
                errorCode.value = response.code
                // The four named codes are matched before response.ok is looked at, so a code such
                // as "WRONG_PASSWORD" always gets its fixed text.
                val statusMessage = when (response.code) {
                    "RATE_LIMIT" -> tr(
                        "Too many attempts. Wait 15 minutes and try again.",
                        "ઘણા પ્રયાસ. 15 મિનિટ રાહ જુઓ.",
                        lang,
                    )
                    "EMAIL_NOT_FOUND" -> tr(
                        "No account for this email. Enter your license key below to create one and log in.",
                        "આ ઈમેલનું એકાઉન્ટ નથી. લાયસન્સ કી લખો, એકાઉન્ટ બનશે અને લોગિન થશે.",
                        lang,
                    )
                    "WRONG_PASSWORD" -> tr("Wrong password", "ખોટો પાસવર્ડ", lang)
                    "NETWORK" -> response.message
                    else -> if (response.ok) {
                        applyLicense(response, lang)
                    } else {
                        // A blank server message falls back to a generic failure text.
                        response.message.ifBlank { tr("Could not log in.", "લોગિન ન થયું.", lang) }
                    }
                }
                msg.value = statusMessage
                busy.value = false
                if (response.ok) {
                    onLoggedIn()
                }
            }
        } else {
            // Failing the check leaves busy and errorCode unchanged.
            msg.value = tr("Enter email and password.", "ઈમેલ અને પાસવર્ડ લખો.", lang)
        }
    }
}
