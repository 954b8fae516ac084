package com.jaldania.app.util

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * PIN hashing and password-based backup encryption (PBKDF2-HMAC-SHA256, AES-256-GCM).
 *
 * An encrypted file is [MAGIC], the 16-byte salt, the 12-byte IV, then the ciphertext with its tag.
 */
object Crypto {

    private val MAGIC = "MTBAK1".toByteArray(Charsets.US_ASCII)
    private const val SALT_LEN = 16
    private const val IV_LEN = 12
    private const val ITERATIONS = 120_000
    private val random = SecureRandom()

    private fun randomBytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }

    private fun derive(password: CharArray, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(password, salt, ITERATIONS, 256)
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    fun newSalt(): String = Base64.getEncoder().encodeToString(randomBytes(SALT_LEN))

    /** The salted PBKDF2 hash of [pin], compared by string equality. */
    fun hashPin(pin: String, salt: String): String =
        Base64.getEncoder().encodeToString(derive(pin.toCharArray(), Base64.getDecoder().decode(salt)))

    fun isEncrypted(bytes: ByteArray): Boolean =
        bytes.size >= MAGIC.size && MAGIC.indices.all { bytes[it] == MAGIC[it] }

    fun encrypt(data: ByteArray, password: CharArray): ByteArray {
        val salt = randomBytes(SALT_LEN)
        val iv = randomBytes(IV_LEN)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(derive(password, salt), "AES"), GCMParameterSpec(128, iv))
        return MAGIC + salt + iv + cipher.doFinal(data)
    }

    /** Throws a [java.security.GeneralSecurityException] when [password] is wrong. */
    fun decrypt(data: ByteArray, password: CharArray): ByteArray {
        require(isEncrypted(data)) { "Not an encrypted backup" }
        val saltAt = MAGIC.size
        val ivAt = saltAt + SALT_LEN
        val bodyAt = ivAt + IV_LEN
        val salt = data.copyOfRange(saltAt, ivAt)
        val iv = data.copyOfRange(ivAt, bodyAt)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(derive(password, salt), "AES"), GCMParameterSpec(128, iv))
        return cipher.doFinal(data, bodyAt, data.size - bodyAt)
    }
}
