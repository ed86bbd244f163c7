/*
 * Exchanges an authorization response for tokens and turns TokenClient's callback into a
 * suspending call. requestToken builds the token exchange request from the response, authenticates
 * the client with the configured secret, suspends, and resumes once with whatever toResult maps
 * the callback arguments to.
 */
package app.auth.token.fetch

import app.auth.service.TokenClient
import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorDetails
import app.command.error.create
import app.command.error.missingValueMessage
import app.command.error.ErrorFactory2
import app.command.result.AuthResult
import app.sync.AuthConfigProvider
import net.openid.appauth.TokenResponse
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationException
import net.openid.appauth.ClientSecretBasic
import com.inetpsa.pims.basicauthentication.manager.model.TokenRequestResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TokenRequestFetcher(val contextProvider: AuthConfigProvider) {

    suspend fun requestToken(
        client: TokenClient,
        request: AuthorizationResponse,
    ): AuthResult<TokenRequestResponse, CommandException> = suspendCoroutine { cont ->

        val clientAuth =
            ClientSecretBasic(contextProvider.configuration().credential.clientSecret)

        client.requestToken(
            request.createTokenExchangeRequest(),
            clientAuth,
            object : TokenClient.TokenCallback {
                override fun onResult(tokenResponse: TokenResponse?, exception: AuthorizationException?) {
                    cont.resume(toResult(exception, tokenResponse))
                }
            }
        )
    }

    /**
     * The exception is checked first, so a callback that carries both a token response and an
     * exception becomes failure 2204 with the server's error code and description. A non-null
     * response with no exception becomes Pending, and both null gives 2203 for a missing
     * tokenResponse.
     */
    private fun toResult(
        exception: AuthorizationException?,
        tokenResponse: TokenResponse?,
    ): AuthResult<TokenRequestResponse, CommandException> = when {
        exception != null -> AuthResult.Failure(
            ErrorFactory2.create(
                errorCode = 2204,
                errorMessage = "Server Error",
                errorDetails = ErrorDetails(
                    errorId = exception.code,
                    errorDescription = exception.errorDescription ?: ""
                )
            )
        )
        // exception is always null on this branch, so the wrapped exception is null.
        tokenResponse != null -> AuthResult.Pending(TokenRequestResponse(tokenResponse, exception))
        else -> AuthResult.Failure(
            ErrorFactory2.create(
                errorCode = 2203,
                errorMessage = ErrorCode.missingValueMessage("tokenResponse")
            )
        )
    }
}
