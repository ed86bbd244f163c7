/*
 * Registers a JCA Provider named AndroidKeyStore with two services. One is a KeyStore backed by
 * the in-memory map storedKeys. The other is an AES KeyGenerator that fills a key with random
 * bytes and files it under the alias in its KeyGenParameterSpec. A key made by the generator can
 * therefore be read back at once through the store. install must run before these services are
 * looked up, and it adds the provider only if no provider with that name is registered.
 */
package app.util

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The device's key store, which the JVM lacks, as software keys held in memory: the app's secure preferences
 * (SecurePrefs) make their master key in it. [install] puts it in place once.
 */
object AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1", "software stand-in for the device key store") {

    /**
     * Shared by every Store and Generator instance, so keys outlive any single KeyStore object but
     * last only as long as the JVM. Single reads and writes go through the map's lock.
     */
    private val storedKeys = Collections.synchronizedMap(HashMap<String, Key>())

    init {
        // Each Service entry ties a type and an algorithm to a class name. newInstance is
        // overridden so that instances come straight from these constructors.
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(parameter: Any?): Any = Store()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(parameter: Any?): Any = Generator()
        })
    }

    fun install() {
        // The check is by name, so a second call, or a provider already registered as
        // AndroidKeyStore, changes nothing. addProvider appends the provider at the lowest
        // preference.
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = storedKeys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation time is stored, so an existing alias reports the time of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in storedKeys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { storedKeys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { storedKeys.remove(alias) }
        /**
         * Copies the keys first, so the enumeration does not change when the map changes later.
         */
        override fun engineAliases() = Collections.enumeration(storedKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in storedKeys
        override fun engineSize() = storedKeys.size
        override fun engineIsKeyEntry(alias: String) = alias in storedKeys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, because the map is the only storage. This lets the usual
         * load(null) before use succeed.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * Set only by the parameter-spec init. engineGenerateKey needs that init to have run
         * first.
         */
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Only a KeyGenParameterSpec is accepted; any other spec fails the cast. A SecureRandom
         * passed in replaces the default one.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec; random?.let { this.random = it } }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            val spec = spec!!
            // keySize is in bits, so a 256-bit spec gives 32 random bytes. The key is stored under
            // the spec's alias and replaces any key already there.
            return SecretKeySpec(ByteArray(spec.keySize / 8).also(random::nextBytes), "AES").also { storedKeys[spec.keystoreAlias] = it }
        }
    }
}
