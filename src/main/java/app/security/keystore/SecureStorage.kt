package app.security.keystore

import android.content.Context

/** Values kept under keys in a protected store (KeyStorePreferences: encrypted with an AndroidKeyStore key). */
interface SecureStorage {
    /** Opens the store kept in [filename]; false when it can't be protected. */
    fun initialize(context: Context, filename: String): Boolean

    fun store(key: String, stringToStore: ByteArray)

    /** The value stored under [key], null when there is none. */
    fun retrieve(key: String): ByteArray?

    fun remove(key: String)

    /** Whether a value is stored under [key]. */
    fun contains(key: String): Boolean
}
