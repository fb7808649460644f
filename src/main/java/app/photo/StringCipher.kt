package app.photo

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC text cipher with a password: the key is the SHA-256 of the password, and the IV, kept in
 * front of the cipher text, is an HMAC of the text under that key, so a text always encrypts the same
 * way (RegisterPinActivity finds a user by comparing encrypted PINs). The result is Base64.
 */
object StringCipher {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    @JvmStatic
    fun encrypt(password: String, message: String): String {
        val iv = Mac.getInstance("HmacSHA256").apply { init(key(password)) }
            .doFinal(message.toByteArray(Charsets.UTF_8)).copyOf(IV_SIZE)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(password), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(message.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(password: String, base64Text: String): String {
        val bytes = Base64.decode(base64Text, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(password), IvParameterSpec(bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    private fun key(password: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)), "AES")
}
