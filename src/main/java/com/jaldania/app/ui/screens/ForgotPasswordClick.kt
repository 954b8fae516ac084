/*
 * Builds a click handler that, on each call, launches sendForgotPassword in the given scope with
 * the current email and message states.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun forgotPasswordClick(
    scope: CoroutineScope,
    lang: String,
    email: MutableState<String>,
    msg: MutableState<String>
): () -> Unit =
    {
        scope.launch {
            sendForgotPassword(lang, email, msg)
        }
    }
