package app.security.keystore

import net.openid.appauth.AuthState

/**
 * Keeps the OAuth state of the basic authentication (tokens and the answers they came from) in a
 * protected store, as AppAuth's JSON form.
 */
class AuthStateCache(private val storage: SecureStorage) {

    fun store(authState: AuthState) = storage.store(KEY, authState.jsonSerializeString().toByteArray())

    /** The kept state, null when none was stored. */
    fun read(): AuthState? = storage.retrieve(KEY)?.let { AuthState.jsonDeserialize(String(it)) }

    fun clear() = storage.remove(KEY)

    private companion object {
        const val KEY = "authState"
    }
}
