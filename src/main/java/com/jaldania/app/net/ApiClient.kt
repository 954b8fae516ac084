/*
 * Wraps every call this app makes to its backend over HTTP: it resolves the base URL from settings
 * on MandiApp.instance.features, fetches and caches remote config, and handles login, licensing,
 * voice parsing and backups. fetchConfig writes the config into the same settings keys that
 * primaryBase and fallbackBase read, so a fetched apiBaseUrl becomes the base for later calls
 * unless an override is set. JSON endpoints go through postJson, which returns null on failure;
 * each caller turns that null into its own failure value instead of throwing.
 */
package com.jaldania.app.net

import android.util.Base64
import com.jaldania.app.MandiApp
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** HTTP client for the licensing backend. */
object ApiClient {
    /**
     * Shared client with a 15 s connect and 30 s read timeout, used by getJson, postJson and
     * listBackups; uploadBackup builds its own client with longer limits.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS).build()

    /** Effective primary API base: remote override (if set) > cached > the built-in default. */
    suspend fun primaryBase(): String {
        val r = MandiApp.instance.features
        val ovr = r.setting("api_base_url", "")
        return (ovr.ifBlank { r.setting("cfg_api", "") }).ifBlank { "https://api.example" }.trimEnd(*charArrayOf())
    }
    /** Effective fallback base: remote override > cached > empty. */
    suspend fun fallbackBase(): String {
        val r = MandiApp.instance.features
        val ovr = r.setting("api_fallback_url", "")
        // Same order as primaryBase, but with no default: when neither key is set the result is
        // blank, and fetchConfig then tries only the primary base.
        return (ovr.ifBlank { r.setting("cfg_fallback", "") }).ifBlank { "" }.trimEnd(*charArrayOf())
    }

    /** Fetch the live remote config (tries primary then fallback), cache it, return it — or the
     *  last cached config/null if unreachable. */
    suspend fun fetchConfig(): RemoteConfig? {
        // A blank fallback is mapped to null and filtered out, so the loop runs once or twice,
        // primary first.
        for (base in listOf(primaryBase(), fallbackBase().ifBlank { null }).filterNotNull()) {
            // getJson throws on a missing body, a non-2xx status or invalid JSON; runCatching
            // turns each of these into a skip to the next base.
            val j = runCatching { getJson("$base/api/remote-config") }.getOrNull() ?: continue
            val anns = mutableListOf<Announcement>()
            // A response without announcements yields an empty list rather than an error.
            val arr = j.optJSONArray("announcements") ?: org.json.JSONArray()
            for (i in 0 until arr.length()) {
                val a = arr.getJSONObject(i)
                anns += Announcement(a.optString(""), a.optString("title"), a.optString("body"), a.optString("language", ""))
            }
            val cfg = RemoteConfig(
                apiBaseUrl = j.optString("apiBaseUrl", base),
                paymentUrl = j.optString("paymentUrl"),
                supportWhatsApp = j.optString("supportWhatsApp"),
                minVersionCode = j.optInt("minVersionCode", 0),
                forceUpdate = j.optBoolean("forceUpdate", false),
                announcements = anns,
                fallbackUrl = j.optString("fallbackUrl"),
            )
            // Caching comes before the return, so the first base that responds wins and later
            // bases are not contacted.
            cacheConfig(cfg)
            return cfg
        }
        // Only reached when every base failed.
        return cachedConfig()
    }

    /**
     * Stores each field as a string setting: booleans as "1"/"0", ints as decimal text, and
     * announcements as JSON array text. cachedConfig reverses this format.
     */
    private suspend fun cacheConfig(c: RemoteConfig) {
        val r = MandiApp.instance.features
        r.setSetting("cfg_api", c.apiBaseUrl)
        r.setSetting("cfg_pay", c.paymentUrl)
        r.setSetting("cfg_wa", c.supportWhatsApp)
        r.setSetting("cfg_min", c.minVersionCode.toString())
        r.setSetting("cfg_force", if (c.forceUpdate) "1" else "0")
        val arr = org.json.JSONArray(c.announcements.map {
            org.json.JSONObject().put("", it.id).put("title", it.title).put("body", it.body).put("language", it.language)
        })
        r.setSetting("cfg_anns", arr.toString())
        r.setSetting("cfg_fallback", c.fallbackUrl)
        // Fetch time in epoch milliseconds; nothing in this object reads it.
        r.setSetting("cfg_fetched_at", System.currentTimeMillis().toString())
    }

    private suspend fun cachedConfig(): RemoteConfig? {
        val r = MandiApp.instance.features
        // A blank cfg_api means no config was ever cached, so null is returned.
        val api = r.setting("cfg_api"); if (api.isBlank()) return null
        val anns = mutableListOf<Announcement>()
        // A corrupt announcements string drops the remaining announcements but still returns the
        // rest of the config.
        runCatching {
            val arr = org.json.JSONArray(r.setting("cfg_anns", "[]"))
            for (i in 0 until arr.length()) {
                val a = arr.getJSONObject(i)
                anns += Announcement(a.optString(""), a.optString("title"), a.optString("body"), a.optString("language", ""))
            }
        }
        return RemoteConfig(
            api, r.setting("cfg_pay"), r.setting("cfg_wa"),
            r.setting("cfg_min", "0").toIntOrNull() ?: 0,
            r.setting("cfg_force") == "1", anns
        )
    }


    suspend fun activateLicense(key: String, deviceId: String, deviceName: String): LicenseInfo {
        val body = JSONObject().put("key", key).put("deviceId", deviceId).put("deviceName", deviceName).put("platform", "android")
        // postJson returns the parsed body even for non-2xx statuses, so server-side rejections
        // reach parseLicense, and only transport or parse failures produce the fallback message.
        return postJson("${primaryBase()}/api/license/activate", body)?.parseLicense()
            ?: LicenseInfo(false, message = "Could not reach server")
    }

    /** Password login. */
    suspend fun login(email: String, password: String, deviceId: String): LicenseInfo {
        // Send both field name pairs: {email,password} and {login,secret}.
        val body = JSONObject()
            .put("email", email).put("password", password)
            .put("login", email).put("secret", password)
            .put("deviceId", deviceId)
        // A null response gets code "NETWORK", which tells callers it was a network failure rather
        // than a server refusal.
        return postJson("${primaryBase()}/api/auth/login", body)?.parseLicense()
            ?: LicenseInfo(false, message = "Could not reach the server. Check the API URL and your internet.", code = "NETWORK")
    }

    /** Register an account with email + password + a license key. */
    suspend fun registerWithKey(
        email: String, password: String, licenseKey: String, deviceId: String, name: String = "", deviceName: String = ""
    ): LicenseInfo {
        val body = JSONObject()
            .put("email", email).put("password", password).put("licenseKey", licenseKey)
            .put("deviceId", deviceId).put("deviceName", deviceName).put("name", name)
        return postJson("${primaryBase()}/api/auth/register-with-key", body)?.parseLicense()
            ?: LicenseInfo(false, message = "Could not reach the server. Check the API URL and your internet.", code = "NETWORK")
    }

    /** Send a reset-password link to the email. Returns the server's message, or an error text when unreachable. */
    suspend fun forgotPassword(email: String): String {
        // A parsed response without a message yields an empty string; only a null response yields
        // the error text.
        return postJson("${primaryBase()}/api/auth/forgot-password",
            JSONObject().put("email", email))?.optString("message") ?: "Could not reach the server."
    }

    /** Requests an OTP for the login. Returns true on success. */
    suspend fun requestOtp(login: String): Boolean {
        val resp = postJson("${primaryBase()}/api/auth/otp", JSONObject().put("login", login))
        // The success flag defaults to true when absent, so any parsed response counts as success
        // unless it explicitly says false; a null response is always false.
        return resp?.optBoolean("", true) != false && resp != null
    }

    /** Re-validate a stored token. */
    suspend fun validate(token: String, deviceId: String): LicenseInfo {
        val body = JSONObject().put("token", token).put("deviceId", deviceId)
        // The "offline" message marks a failed re-validation caused by no response rather than a
        // rejected token.
        return postJson("${primaryBase()}/api/license/validate", body)?.parseLicense()
            ?: LicenseInfo(false, message = "offline")
    }

    /** Sends base64 audio to the voice parse endpoint and returns the JSON response. */
    suspend fun transcribeAndParse(audioBytes: ByteArray, mime: String): JSONObject? {
        val body = JSONObject()
            .put("audioBase64", Base64.encodeToString(audioBytes, Base64.NO_WRAP))
            .put("mime", mime)
            .put("language", "")
        return postJson("${primaryBase()}/api/voice/parse", body)
    }

    /** Streams a backup file to the cloud. Returns true on 2xx, false on any failure. */
    suspend fun uploadBackup(file: File, token: String, retentionDays: Int): Boolean {
        // Returns false before any network work when there is no token or no file.
        if (token.isBlank() || !file.exists()) return false
        // A new client per upload, with 120 s write and read timeouts for large files.
        val gzClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build()
        val req = Request.Builder()
            .url(ApiConfig.url("/api/backups", primaryBase()))
            .header("Authorization", "Bearer $token")
            .header("X-Backup-Filename", file.name)
            .header("X-Retention-Days", retentionDays.toString())
            .post(file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        return try {
            // execute blocks the calling thread; use closes the response, and success means a 2xx
            // status.
            gzClient.newCall(req).execute().use { it.isSuccessful }
        } catch (_: Throwable) { false }
    }

    /** Returns the backup metadata list, or an empty array on any failure. */
    suspend fun listBackups(token: String): JSONArray {
        val req = Request.Builder()
            .url(ApiConfig.url("/api/backups", primaryBase()))
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        return try {
            http.newCall(req).execute().use { resp ->
                val body = resp.body?.string() ?: return JSONArray()
                JSONObject(body).optJSONArray("backups") ?: JSONArray()
            }
        } catch (_: Throwable) { JSONArray() }
    }

    /**
     * ok reads the primary flag and falls back to "success", then false. customerName falls back
     * to the nested customer.name when the flat field is absent.
     */
    private fun JSONObject.parseLicense() = LicenseInfo(
        ok = optBoolean("", optBoolean("success", false)),
        customerName = optString("customerName", optJSONObject("customer")?.optString("name") ?: ""),
        plan = optString("plan", optJSONObject("plan")?.optString("tier") ?: ""),
        expiresAt = optString("expiresAt"),
        status = optString("status"),
        customerId = optString("customerId"),
        token = optString("token"),
        message = optString("message"),
        trialDaysLeft = optInt("trialDaysLeft", 0),
        code = optString("code"),
    )

    private fun getJson(url: String): JSONObject {
        val req = Request.Builder().url(url).get().build()
        return http.newCall(req).execute().use {
            // The body is read before the status check, so an empty body fails with "empty" even
            // on an error status.
            val text = it.body?.string() ?: error("empty")
            if (!it.isSuccessful) error("HTTP ${it.code}")
            JSONObject(text)
        }
    }

    private fun postJson(url: String, body: JSONObject): JSONObject? {
        return try {
            val req = Request.Builder().url(url)
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
            // Null on a transport error, a missing body or unparsable JSON; otherwise the parsed
            // body whatever the HTTP status.
            http.newCall(req).execute().use { resp -> resp.body?.string()?.let { JSONObject(it) } }
        } catch (e: Throwable) { null }
    }
}
