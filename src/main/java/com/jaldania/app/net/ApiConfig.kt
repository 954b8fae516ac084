package com.jaldania.app.net

/**
 * url() example: base "a//" with path "b" or "/b" gives "a/b".
 */
object ApiConfig {
    const val SITE_URL = "https://portal.example"
    const val BASE_URL = "https://portal.example"
    const val APK_URL = "https://portal.example/downloads/mandi_trading.apk"
    const val FALLBACK_URL = ""

    /** Joins [base] (trimmed, without trailing slashes) and [path] with exactly one leading slash. */
    fun url(path: String, base: String = BASE_URL): String =
        base.trim().trimEnd('/') + (if (path.startsWith("/")) path else "/$path")
}
