/*
 * Prepares an AES/CBC/PKCS7 cipher backed by an Android Keystore key, and separately encrypts or
 * decrypts strings through StringCipher with a fixed key string. The keystore path runs through
 * initializeControls: hasKey loads the AndroidKeyStore into the keyStore field, createKey
 * generates the key if it is absent, and cipherInit puts the cipher into encrypt mode with that
 * key. hasKey must run before createKey or cipherInit, because both dereference keyStore with !!.
 * Callers share one object through the companion instance and read the prepared cipher through
 * getCipher.
 */
package app.photo

import android.annotation.TargetApi
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import app.photo.StringCipher

class KeystoreCipher {

    /**
     * Null until cipherInit obtains an instance; if the key lookup then fails, it holds a cipher
     * that was never initialised.
     */
    private var cipher: Cipher? = null
    /**
     * Assigned only in hasKey; createKey and cipherInit assume it is already non-null.
     */
    private var keyStore: KeyStore? = null
    /**
     * Overwritten with the same literal at the start of every encrypt or decrypt call, before it
     * is read.
     */
    private var keyMaterial: String? = null
    /**
     * Generates an AES key under the alias androidHive, limited to CBC with PKCS7 padding and to
     * use after user authentication. Failing to get the generator becomes a RuntimeException, but
     * errors during init and generation are caught and dropped, so the key can still be absent
     * when this returns.
     */
    private fun createKey() {
        val keyGenerator = try {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get KeyGenerator instance", e)
        } catch (e: NoSuchProviderException) {
            throw RuntimeException("Failed to get KeyGenerator instance", e)
        }
        try {
            // Throws NullPointerException if hasKey has not yet assigned keyStore.
            keyStore!!.load(null)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    "androidHive",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
            keyGenerator.generateKey()
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: InvalidAlgorithmParameterException) {
        } catch (e: CertificateException) {
        } catch (e: IOException) {
        }

    }

    @TargetApi(23)
    fun cipherInit(): Boolean {
        // The transformation must match the block mode and padding the key was generated with, or
        // the keystore rejects the key during init.
        cipher = try {
            Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get Cipher", e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to get Cipher", e)
        }
        try {
            // A missing entry, or one that is not a SecretKey, returns false and leaves the cipher
            // uninitialised.
            val key = keyStore!!.getKey("androidHive", null) as? SecretKey ?: return false
            cipher?.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The stored key can no longer be used; replace it with a fresh one
            try {
                // After the old key is replaced this still falls through to return false, so
                // cipherInit has to be called again before the new key is used.
                keyStore!!.deleteEntry("androidHive")
                createKey()
            } catch (e1: KeyStoreException) {
                e1.printStackTrace()
            }

        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: UnrecoverableKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: IllegalStateException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        }

        return false
    }

    /**
     * Returns true only when the alias resolves to a key. A missing entry gives null, the non-null
     * cast then throws, and the catch turns that into false, the same as any load failure.
     */
    private fun hasKey(): Boolean {
        return try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore?.load(null)
            (keyStore?.getKey("androidHive", null) as SecretKey) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    /**
     * Returns null for null input or when StringCipher.decrypt throws; the exception is printed,
     * not passed to the caller.
     */
    fun decryptString(ctx: Context, s: String?): String? {
        keyMaterial = "YOUR_ENCRYPTION_KEY"
        var decryptStr: String? = null
        if (s != null) {
            try {
                decryptStr = StringCipher.decrypt(keyMaterial!!, s)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        return decryptStr
    }

    /**
     * Returns null when StringCipher.encrypt throws, after printing the exception.
     */
    fun encryptString(ctx: Context, strNormalText: String): String? {
        keyMaterial = "YOUR_ENCRYPTION_KEY"
        var encryptedText: String? = null

        try {
            encryptedText = StringCipher.encrypt(keyMaterial!!, strNormalText)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return encryptedText
    }

    fun getCipher() : Cipher? {
        return cipher
    }

    /**
     * Runs the steps in the order they need: hasKey sets up keyStore before createKey or
     * cipherInit use it. The boolean from cipherInit is discarded, so a caller cannot tell from
     * this call whether the cipher is ready.
     */
    fun initializeControls() {
        if (!hasKey()) {
            createKey()
        }
        cipherInit()
    }

    companion object {

        private var sharedInstance: KeystoreCipher? = null

        /**
         * Creates the shared object on first read and hands back that same object on every later
         * read.
         */
        val instance: KeystoreCipher?
            get() {
                if (sharedInstance == null) {
                    sharedInstance =
                        KeystoreCipher()
                }
                return sharedInstance
            }
    }
}
