/*
 * Groups URLs, a support contact, update rules and Announcement items; every field except
 * fallbackUrl must be given.
 */
package com.jaldania.app.net

data class RemoteConfig(
    val apiBaseUrl: String,
    val paymentUrl: String,
    val supportWhatsApp: String,
    val minVersionCode: Int,
    val forceUpdate: Boolean,
    val announcements: List<Announcement>,
    val fallbackUrl: String = "",
)
