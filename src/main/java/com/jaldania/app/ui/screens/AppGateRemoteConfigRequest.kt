/*
 * Fetches the RemoteConfig through ApiClient.fetchConfig. runCatching catches any thrown failure
 * and returns it as null.
 */
package com.jaldania.app.ui.screens

import com.jaldania.app.net.ApiClient
import com.jaldania.app.net.RemoteConfig
import kotlinx.coroutines.CoroutineScope

internal class AppGateRemoteConfigRequest {
    suspend operator fun invoke(scope: CoroutineScope): RemoteConfig? =
        runCatching { ApiClient.fetchConfig() }.getOrNull()
}
