/*
 * Sends the trimmed email to ApiClient.forgotPassword and returns its reply string.
 */
package com.jaldania.app.ui.screens

import androidx.compose.runtime.MutableState
import com.jaldania.app.net.ApiClient

suspend fun forgotPasswordRequest(email: MutableState<String>): String =
    ApiClient.forgotPassword(email.value.trim())
