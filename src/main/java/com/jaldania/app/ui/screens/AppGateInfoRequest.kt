/*
 * Validates token together with deviceId() through ApiClient.validate. runCatching turns any
 * thrown failure into null, so callers get null rather than an exception.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.net.ApiClient
import com.jaldania.app.net.LicenseInfo
import kotlinx.coroutines.CoroutineScope

internal class AppGateInfoRequest(private val token: String) {
    suspend operator fun invoke(scope: CoroutineScope): LicenseInfo? =
        runCatching { ApiClient.validate(token, deviceId()) }.getOrNull()
}
