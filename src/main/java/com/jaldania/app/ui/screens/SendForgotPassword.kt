/*
 * Runs the forgot-password request: a blank email only sets a prompt, and otherwise the request
 * runs on the IO dispatcher and its reply becomes the message.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.ui.tr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendForgotPassword(
    lang: String,
    email: MutableState<String>,
    msg: MutableState<String>
) {
    if (email.value.isBlank()) {
        msg.value = tr("Enter your email first.", "પહેલા ઈમેલ લખો.", lang)
    } else {
        msg.value = withContext(Dispatchers.IO) {
            forgotPasswordRequest(email)
        }
    }
}
