package app.core.user

import app.core.session.TokenRequest
import app.sdk.core.base.error.DefaultErrorFactory
import app.security.keystore.AuthStateCache
import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.mmx.foundation.tools.Environment
import com.inetpsa.mmx.foundation.userSession.model.TokenResponse

/**
 * The signed-in user as the car's sign-in needs it: the session of the account (its subscriber
 * code, brand, client and environment) and its token, read from the kept OAuth state.
 */
class UserSessionManager(private val cache: AuthStateCache? = null) {

    data class UserSession(
        val subscriberCode: String?,
        val brand: Brand?,
        val clientId: String?,
        val environment: Environment?
    )

    /** The session of the signed-in user; null while nobody is signed in. */
    var currentSession: UserSession? = null

    val brand: Brand? get() = currentSession?.brand
    val environment: Environment? get() = currentSession?.environment

    /** Answers the user's access token, or the missing-token error when no signed-in state is kept. */
    fun fetchToken(request: TokenRequest, callback: (TokenResponse) -> Unit) {
        val token = cache?.read()?.accessToken
        callback(
            if (token.isNullOrBlank()) TokenResponse.Failure(DefaultErrorFactory.missingAccessToken())
            else TokenResponse.Success(token)
        )
    }

    companion object {
        /** The session the app's sign-in (the basic-authentication plugin) fills. */
        val instance: UserSessionManager by lazy { UserSessionManager() }
    }
}
