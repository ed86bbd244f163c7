package app.sdk.core.base.component

import android.content.Context
import app.command.connectivity.BaseConnectivityHandler
import com.inetpsa.pims.basicauthentication.manager.model.TokenType
import com.inetpsa.pims.tokenmanager.TokenManager

/**
 * A plugin whose commands act for the signed-in user on a vehicle link: it tells whether the link
 * is loaded and holds the user's sign-in.
 */
abstract class BaseComponent(context: Context) : BaseConnectivityHandler(context) {

    /** Whether the component's vehicle link is loaded. */
    abstract fun isReady(): Boolean

    abstract fun getAuthState(): ComponentAuthState
}

/** The sign-in a component's commands act for: the access token the PIMS token manager keeps. */
class ComponentAuthState(private val tokenManager: TokenManager) {

    fun getCredential(): Credential? = tokenManager.keptToken(TokenType.Access)?.let { Credential(it) }

    class Credential(private val accessToken: String) {
        fun getAccessToken(): String? = accessToken
    }
}
