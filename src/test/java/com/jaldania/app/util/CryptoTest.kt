/*
 * Unit tests for Crypto: a PIN hash repeats for the same PIN and salt but changes if either
 * differs, and backup encryption round-trips a small zip, is recognised by isEncrypted, hides
 * entry names and makes a wrong password throw GeneralSecurityException.
 */
package com.jaldania.app.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.security.GeneralSecurityException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class CryptoTest {

    @Test fun pinHashVerifiesOnlyTheRightPin() {
        val salt = Crypto.newSalt()
        val hash = Crypto.hashPin("4321", salt)
        assertEquals(hash, Crypto.hashPin("4321", salt))
        assertNotEquals(hash, Crypto.hashPin("4322", salt))
        assertNotEquals(hash, Crypto.hashPin("4321", Crypto.newSalt()))
    }

    @Test fun backupEncryptsAndOnlyTheRightPasswordDecrypts() {
        // Builds a one-entry zip in memory so the plaintext holds a known, readable entry name to
        // search for.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("mandi.db")); it.write("ledger-rows".toByteArray()) }
        }.toByteArray()
        val enc = Crypto.encrypt(zip, "s3cret".toCharArray())
        assertFalse(Crypto.isEncrypted(zip))
        assertTrue(Crypto.isEncrypted(enc))
        // ISO_8859_1 maps each byte to exactly one char, so any raw occurrence of the entry name
        // would be found.
        assertFalse(String(enc, Charsets.ISO_8859_1).contains("mandi.db"))
        assertArrayEquals(zip, Crypto.decrypt(enc, "s3cret".toCharArray()))
        try {
            // A password one character off must throw; returning any bytes ends the test in
            // failure.
            Crypto.decrypt(enc, "secret".toCharArray())
            fail("wrong password decrypted")
        } catch (_: GeneralSecurityException) {
        }
    }
}
