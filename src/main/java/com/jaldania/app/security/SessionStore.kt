/*
 * Keeps one demo-mode flag in private SharedPreferences, read by isDemo and written by setDemo.
 */
package com.jaldania.app.security

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers tiny UI-only state (whether Demo Mode is on) in SharedPreferences.
 */
object SessionStore {
    private const val PREF = "mandi_session"
    private const val KEY_DEMO = "is_demo"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    /**
     * Returns false when the flag has never been written.
     */
    fun isDemo(context: Context): Boolean = prefs(context).getBoolean(KEY_DEMO, false)

    fun setDemo(context: Context, demo: Boolean) {
        // apply() writes in the background, so the new value is seen in memory at once but may
        // reach disk later.
        prefs(context).edit().putBoolean(KEY_DEMO, demo).apply()
    }
}
