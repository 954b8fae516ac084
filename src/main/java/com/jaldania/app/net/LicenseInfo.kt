/*
 * Carries a license check outcome: only ok is required, with text fields defaulting to empty and
 * trialDaysLeft to zero.
 */
package com.jaldania.app.net

data class LicenseInfo(
    val ok: Boolean,
    val customerName: String = "",
    val plan: String = "",
    val expiresAt: String = "",
    val status: String = "",
    val customerId: String = "",
    val token: String = "",
    val message: String = "",
    val trialDaysLeft: Int = 0,
    val code: String = "",
)
