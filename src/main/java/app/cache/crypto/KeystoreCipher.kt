/*
 * Encrypts and decrypts strings as Base64 text with an Android Keystore key and GCM parameters
 * (128-bit tag, the shared iv). getOrCreateKey creates the key for an alias on first use, and
 * createCipher, encrypt and decrypt all build on it. encryptWith and decryptWith instead take a
 * cipher already set up by createCipher. getPassphrase and generatePassphrase keep a random
 * passphrase encrypted in the app preferences, and deleteKey drops an alias so the next lookup
 * makes a new key.
 */
package app.cache.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

// Fixed GCM nonce shared by every encryption, so stored values stay decryptable
val iv = DSADF.dsadg("", "").toByteArray()

// Returns the keystore key under the alias, generating a new one if none exists yet
fun getOrCreateKey(alias: String): Key? {
    val keyStore = KeyStore.getInstance(DSADF.dsadg("", ""))
    // The keystore must be loaded before it can be queried; null means no input stream.
    keyStore.load(null)
    if (keyStore.containsAlias(alias)) {
        // A key that cannot be read comes back as null, and that null then reaches cipher.init.
        return try { keyStore.getKey(alias, null) } catch (_: Exception) { null }
    }
    val keyGen = KeyGenerator.getInstance(
        DSADF.dsadg("", ""),
        DSADF.dsadg("", "")
    )
    // Turning off randomized encryption is what lets encrypt mode accept the caller-supplied iv.
    keyGen.init(
        KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(DSADF.dsadg("", ""))
            .setEncryptionPaddings(DSADF.dsadg("", ""))
            .setRandomizedEncryptionRequired(false)
            .build()
    )
    return keyGen.generateKey()
}

fun createCipher(alias: String, encrypt: Boolean): Cipher? {
    return try {
        val cipher = Cipher.getInstance(DSADF.dsadg("", ""))
        val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
        // Any failure, including a null key, yields null instead of throwing.
        cipher.init(mode, getOrCreateKey(alias), GCMParameterSpec(128, iv))
        cipher
    } catch (_: Exception) { null }
}

fun deleteKey(alias: String) {
    val keyStore = KeyStore.getInstance(DSADF.dsadg("", ""))
    keyStore.load(null)
    // A missing alias is a no-op.
    if (keyStore.containsAlias(alias)) { keyStore.deleteEntry(alias) }
}

// Reads the stored passphrase, falling back to a freshly generated one when absent, unreadable or reset is forced
fun getPassphrase(forceReset: Boolean): CharArray {
    if (!forceReset && FcaApplication.application.preferences().contains(DSADF.dsadg("", ""))) {
        // The contains check above is what keeps this !! from failing when the key is absent.
        val encrypted = FcaApplication.application.preferences().getString(DSADF.dsadg("", ""), null)!!
        // A failed decrypt, for example after deleteKey, produces a new passphrase that overwrites
        // the stored one.
        return try { decrypt(DSADF.dsadg("", ""), encrypted).toCharArray() } catch (_: Exception) { generatePassphrase() }
    }
    return generatePassphrase()
}

// Creates a random passphrase and stores it encrypted in the preferences
fun generatePassphrase(): CharArray {
    val bytes = ByteArray(64)
    SecureRandom().nextBytes(bytes)
    // 64 bytes give 88 Base64 characters, and the DEFAULT flag adds line breaks that become part
    // of the passphrase.
    val passphrase = Base64.encodeToString(bytes, Base64.DEFAULT).toCharArray()
    FcaApplication.application.preferences().edit()
        .putString(DSADF.dsadg("", ""), encrypt(DSADF.dsadg("", ""), String(passphrase)))
        .apply()
    return passphrase
}

fun encrypt(alias: String, plainText: String): String {
    val cipher = Cipher.getInstance(DSADF.dsadg("", ""))
    cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias), GCMParameterSpec(128, iv))
    // Unlike createCipher, a failure here throws to the caller.
    return Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.DEFAULT)
}

fun decrypt(alias: String, cipherText: String): String {
    val cipher = Cipher.getInstance(DSADF.dsadg("", ""))
    cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(alias), GCMParameterSpec(128, iv))
    return String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)))
}

/**
 * The cipher must be in the matching mode from createCipher.
 */
fun encryptWith(cipher: Cipher, plainText: String): String {
    return Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.DEFAULT)
}

fun decryptWith(cipher: Cipher, cipherText: String): String {
    return String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)))
}
