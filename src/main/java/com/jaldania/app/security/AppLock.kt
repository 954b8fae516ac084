/*
 * Stores a PIN lock in the app's settings store. setPin saves a new salt and the salted hash and
 * zeroes the failure count; verifyPin compares hashes and counts misses; lockUntil and tries read
 * that state back.
 */
package com.jaldania.app.security

import com.jaldania.app.MandiApp
import com.jaldania.app.util.Crypto

/**
 * PIN + lockout (salted hash, 5 tries, 30-second lock).
 * We store hash + salt, never the PIN itself.
 */
object AppLock {

    const val MAX_TRIES = 5

    suspend fun isPinSet(): Boolean {
        val repo = MandiApp.instance.features
        return repo.setting("pin_hash").isNotBlank()
    }

    suspend fun setPin(pin: String) {
        val repo = MandiApp.instance.features
        val salt = Crypto.newSalt()
        repo.setSetting("pin_salt", salt)
        repo.setSetting("pin_hash", Crypto.hashPin(pin, salt))
        repo.setSetting("pin_tries", "0")
    }

    /**
     * @return true on success, false on wrong PIN. Handles lockout counter.
     */
    suspend fun verifyPin(pin: String): Boolean {
        val repo = MandiApp.instance.features
        val salt = repo.setting("pin_salt")
        val stored = repo.setting("pin_hash")
        // With no hash stored, every PIN fails and still adds to the failure count.
        val ok = stored.isNotBlank() && Crypto.hashPin(pin, salt) == stored
        if (ok) {
            repo.setSetting("pin_tries", "0")
            return true
        } else {
            // A missing or unparsable count is read as 0. For example, the fifth miss gives t = 5,
            // which reaches MAX_TRIES.
            val t = (repo.setting("pin_tries", "0").toIntOrNull() ?: 0) + 1
            repo.setSetting("pin_tries", t.toString())
            // The count is not reset when the lock is set, so each miss after the fifth starts a
            // new 30-second window. verifyPin never reads pin_locked_until itself.
            if (t >= MAX_TRIES) {
                val until = System.currentTimeMillis() + 30_000L
                repo.setSetting("pin_locked_until", until.toString())
            }
            return false
        }
    }

    suspend fun lockUntil(): Long {
        val repo = MandiApp.instance.features
        return repo.setting("pin_locked_until", "0").toLongOrNull() ?: 0L
    }

    suspend fun tries(): Int {
        val repo = MandiApp.instance.features
        return repo.setting("pin_tries", "0").toIntOrNull() ?: 0
    }
}
