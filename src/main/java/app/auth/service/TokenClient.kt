package app.auth.service

import android.app.PendingIntent
import android.content.Context
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/**
 * The OAuth client of the basic authentication: opens the sign-in page in the browser and exchanges
 * the code that comes back for tokens, through AppAuth's [AuthorizationService].
 */
class TokenClient(context: Context) {

    /** Gets the answer of a token request: the response, or the exception it failed with. */
    interface TokenCallback {
        fun onResult(tokenResponse: TokenResponse?, exception: AuthorizationException?)
    }

    private val service = AuthorizationService(context)

    /** Opens the sign-in page of [request]; the browser's answer comes back through [completedIntent] or [canceledIntent]. */
    fun startAuthorization(request: AuthorizationRequest, completedIntent: PendingIntent, canceledIntent: PendingIntent) =
        service.performAuthorizationRequest(request, completedIntent, canceledIntent)

    fun requestToken(request: TokenRequest, clientAuthentication: ClientAuthentication, callback: TokenCallback) =
        service.performTokenRequest(request, clientAuthentication) { response, exception ->
            callback.onResult(response, exception)
        }

    /** Lets go of the browser connection. */
    fun dispose() = service.dispose()
}
