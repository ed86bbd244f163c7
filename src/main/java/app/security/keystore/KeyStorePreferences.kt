/*
 * Keeps byte values in a SharedPreferences file, encrypted with an RSA key pair held in the
 * Android keystore under one alias. initialize must run first: it opens the preferences file and,
 * if the alias has no certificate yet, generates the pair; store, retrieve, remove and contains
 * all use prefs with !! and throw if called before it. store encrypts with the public key from the
 * alias certificate, Base64-encodes the result and writes it under the caller's key, and retrieve
 * reverses that with the private key. Many failures in store and retrieve delete the alias entry,
 * after which initialize generates a new pair that cannot decrypt values already stored.
 */
package app.security.keystore

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class KeyStorePreferences(val keyAlias:String) : SecureStorage {
    /**
     * Null until initialize assigns it; every other override dereferences it with !!.
     */
    private var prefs: SharedPreferences? = null

    // Returns true if a key for the alias already exists or was generated; false otherwise
    @SuppressLint("NewApi", "TrulyRandom")
    override fun initialize(context: Context, filename: String):Boolean{

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(filename, 0)

        // After the first try block this is always assigned, because any failure in that block
        // returns false, so the deleteEntry calls below never reach an unassigned value.
        lateinit var keyStore:KeyStore

        try {
            keyStore = KeyStore.getInstance(providerName)
            // The AndroidKeyStore provider takes no input stream, so null is passed to load.
            keyStore.load(null)

            // An existing certificate with a public key returns true without generating, so
            // repeated calls keep the same pair and values stored earlier stay readable.
            if (keyStore.getCertificate(keyAlias) != null) {
                val key = keyStore.getCertificate(keyAlias).publicKey
                if (key != null) {
                    return true
                }
            }
        } catch (e: Exception) {
            // nothing can be done now
            return false
        }


        // The pair is limited to PURPOSE_DECRYPT with PKCS#1 padding, matching the transformation
        // constant; store encrypts only with the public key from the certificate. No key size is
        // set, so the provider default applies.
        val builder = KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)

        val spec = builder.build()

        try{
            val key = KeyPairGenerator.getInstance(keyAlgorithm, providerName)

            key.initialize(spec)

            // Generation stores the pair in the keystore under keyAlias; the returned KeyPair
            // itself is not kept.
            key.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            try {
                // Removes any entry left for the alias; a failure here is only printed. Exception
                // types not caught in this block propagate out of initialize.
                keyStore.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return false
        } catch (e: InvalidAlgorithmParameterException) {
            try {
                keyStore.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return false
        } catch (e: NoSuchProviderException) {
            try {
                keyStore.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return false
        }

        // Failures in this block are only printed and the method still returns true, since the
        // pair was already generated.
        try {
            //checking is store in secure hardware or not
            val key = keyStore.getKey(keyAlias, null) as PrivateKey
            // A KeyFactory from the keystore provider can turn a keystore private key into a
            // KeyInfo spec describing where it is held.
            val factory = KeyFactory.getInstance(key.algorithm, "AndroidKeyStore")
            val keyInfo = factory.getKeySpec(key, KeyInfo::class.java)
            keyInfo.isInsideSecureHardware


        } catch (e: KeyStoreException) {
            // nothing can be done now
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        }

        // Reached only after a new pair was generated in this call.
        return true
    }

    // Encrypts the bytes with the alias' public key and stores them; deletes the key entry on failure
    override fun store(key:String, stringToStore: ByteArray){
        // Nullable so that, if getInstance itself fails, the catch blocks skip deleteEntry.
        var keyStore: KeyStore? = null

        try {
            keyStore = KeyStore.getInstance(providerName)
            keyStore.load(null)

            // With no certificate or no public key, nothing is written and the caller is not told.
            if (keyStore.getCertificate(keyAlias) != null) {
                val publicKey = keyStore.getCertificate(keyAlias).publicKey

                if (publicKey != null) {
                    // PKCS#1 padding limits the input to the modulus size in bytes minus 11; with
                    // a 2048-bit key that is 256 − 11 = 245 bytes, and longer input makes doFinal
                    // fail.
                    val encryptedString = encryptWithPublicKey(publicKey, stringToStore)

                    val editor = prefs!!.edit()
                    editor.putString(key, encryptedString)
                    // apply writes to disk in the background; later reads through the same prefs
                    // see the new value at once.
                    editor.apply()
                }

            }

        } catch (e: NoSuchAlgorithmException) {
            // Each listed failure deletes the whole alias entry, which makes every value stored
            // under it unreadable, not just this one. Exceptions outside this list, such as the
            // one thrown by prefs!! before initialize, propagate to the caller.
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: InvalidKeyException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: NoSuchPaddingException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: IllegalBlockSizeException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: BadPaddingException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: NoSuchProviderException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: InvalidKeySpecException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: KeyStoreException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: CertificateException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: IOException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    // Decrypts the stored value with the alias' private key; deletes the key entry on failures
    // other than an undecryptable stored value
    override fun retrieve(key:String): ByteArray? {
        // Nullable for the same reason as in store: deleteEntry is skipped if getInstance failed.
        var keyStore: KeyStore? = null

        try {
            keyStore = KeyStore.getInstance(providerName)
            keyStore.load(null)
            // A missing entry gives a null result.
            val privateKey = keyStore.getKey(keyAlias, null) as? PrivateKey ?: return null

            // When no value is stored under key, getString gives null and the helper returns null
            // without using the cipher.
            return decryptWithPrivateKey(privateKey, prefs!!.getString(key, null))
        } catch (e: KeyStoreException) {
            // As in store, most listed failures delete the key entry; a stored value that can't
            // be decrypted only gives a null result.
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: NoSuchAlgorithmException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: CertificateException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: IOException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: UnrecoverableEntryException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: InvalidKeyException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: NoSuchPaddingException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (e: IllegalBlockSizeException) {
            // The key entry is kept so other stored values stay readable.
            e.printStackTrace()

        } catch (e: BadPaddingException) {
            // The key entry is kept so other stored values stay readable.
            e.printStackTrace()

        } catch (e: NoSuchProviderException) {
            try {
                keyStore?.deleteEntry(keyAlias)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        return null
    }

    /**
     * Removes only the encrypted value; the key pair in the keystore is untouched.
     */
    override fun remove(key:String) {
        val editor = prefs!!.edit()
        editor.remove(key)
        editor.apply()
    }

    override fun contains(key:String): Boolean{
        // Reports only that an encrypted value exists, not that it can still be decrypted with the
        // current key pair.
        return prefs!!.contains(key)
    }

    companion object {
        private val tag = KeyStorePreferences::class.java.simpleName
        const val keyAlgorithm = KeyProperties.KEY_ALGORITHM_RSA
        /**
         * ECB with RSA processes a single block, so each stored value must fit in one RSA
         * operation; the padding here must match the one set in initialize's spec.
         */
        const val transformation = KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/" + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
        /**
         * The same provider name appears as a literal in initialize's KeyFactory lookup, so both
         * must change together.
         */
        const val providerName = "AndroidKeyStore"

        @SuppressLint("TrulyRandom")
        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class,
                IllegalBlockSizeException::class, BadPaddingException::class, NoSuchProviderException::class,
                InvalidKeySpecException::class)
        /**
         * Output is Base64 with DEFAULT flags, which break lines every 76 characters;
         * decryptWithPrivateKey decodes with the same flags so the round trip matches.
         */
        fun encryptWithPublicKey(key: PublicKey, bytes: ByteArray): String {
            val cipher = Cipher.getInstance(transformation)

            cipher.init(Cipher.ENCRYPT_MODE, key)

            return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT)
        }

        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class,
                IllegalBlockSizeException::class, BadPaddingException::class, NoSuchProviderException::class)
        /**
         * Returns null for a null input instead of throwing, which is how retrieve reports a
         * missing value.
         */
        fun decryptWithPrivateKey(key: PrivateKey, str: String?): ByteArray? {
            if (str == null)
                return null

            // Malformed Base64 makes decode throw IllegalArgumentException, which retrieve does
            // not catch, so it reaches retrieve's caller.
            val bytes = Base64.decode(str, Base64.DEFAULT)

            val cipher = Cipher.getInstance(transformation)

            cipher.init(Cipher.DECRYPT_MODE, key)

            // doFinal throws BadPaddingException when the data was encrypted under a different key
            // pair, for example after the alias was deleted and regenerated; retrieve then returns
            // null and keeps the entry.
            return cipher.doFinal(bytes)
        }
    }
}
