/*
 * Runs a login as a chain of steps that each return an AuthResult. It builds an authorization
 * request, launches it with the given context and client, and parses the returned intent into an
 * AuthState. It then exchanges that state's last authorization response for a token and saves the
 * state together with the token result. The first Failure in the chain is returned at once and the
 * later steps are skipped. Each step's result passes through logValue before it is inspected.
 */
package app.auth.flow2

import app.auth.login.result.AuthorizationResultHandler
import app.auth.service.TokenClient
import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.buildError
import app.core.util.logInfo
import app.core.util.logValue
import app.core.util.mapError
import app.command.result.AuthResult
import android.content.Context
import app.auth.login.browser.LoginLauncher
import app.auth.login.browser.LoginRequestBuilder
import app.auth.token.fetch.TokenRequestFetcher
import app.auth.token.save.AuthStateSaver
import net.openid.appauth.AuthState

class AuthFlowCoordinator(
    private val authorizationDataBuilder: LoginRequestBuilder,
    private val authorizationRequestHandler: LoginLauncher,
    private val authorizationResultHandler: AuthorizationResultHandler,
    private val tokenRequestHandler: TokenRequestFetcher,
    private val tokenResultHandler: AuthStateSaver,
) {

    suspend fun login(context: Context, client: TokenClient, scope: String, forceLogin: Boolean): AuthResult<Unit, CommandException> {
        logInfo("Login process started.")
        return authorizationDataBuilder.buildRequest(forceLogin, scope).logValue().let { authorizationRequest ->
            authorizationRequestHandler.launch(context, client, authorizationRequest)
                .logValue()
                .let {
                    // The non-local return leaves login on failure, so only a successful launch
                    // passes its intent on to the parse step.
                    when (it) {
                        is AuthResult.Failure -> return AuthResult.Failure(it.error)
                        is AuthResult.Success -> it.value
                    }
                }.let { intent ->
                    when (val parsed = authorizationResultHandler.parse(intent).logValue()) {
                        is AuthResult.Failure -> return AuthResult.Failure(parsed.error)
                        is AuthResult.Success -> handleTokenResponse(parsed.value, client)
                    }
                }
        }
    }

    private suspend fun handleTokenResponse(
        response: AuthState,
        client: TokenClient,
    ): AuthResult<Unit, CommandException> {
        // The token exchange needs the authorization response held by the parsed state; without
        // one the flow ends in error 2203.
        val tokenRequest = response.lastAuthorizationResponse

        if (tokenRequest != null) {
            tokenRequestHandler
                .requestToken(client, tokenRequest)
                .let {
                    // Fetch failures are converted through mapError; on success the outcome of
                    // saveAuthState becomes the result.
                    when (it) {
                        is AuthResult.Failure -> AuthResult.Failure(mapError(it.error))
                        is AuthResult.Success -> tokenResultHandler.saveAuthState(response, it.value)
                    }
                }?.let {
                    return it
                }
        }

        return AuthResult.Failure(
            ErrorFactory2.buildError(2203, "Authorization response was unavailable when updating token")
        )
    }
}
