/*
 * Applies a token exchange result to an AppAuth AuthState and stores the updated state in
 * AuthStateCache. It reports Pending(Unit) and has no failure branch of its own.
 */
package app.auth.token.save

import app.command.error.CommandException
import app.command.error.ErrorMapper
import app.command.error.logValue
import app.command.result.AuthResult
import app.security.keystore.AuthStateCache
import net.openid.appauth.AuthState
import com.inetpsa.pims.basicauthentication.manager.model.TokenRequestResponse

class AuthStateSaver(
    private val cache: AuthStateCache,
) {

    fun saveAuthState(
        authState: AuthState,
        tokenResponse: TokenRequestResponse
    ): AuthResult<Unit, CommandException> {
        ErrorMapper.logValue("Saving authState in cache", "Token result")
        // AuthState.update records the new tokens, or the error when the exception is non-null,
        // before the state is stored.
        authState.update(tokenResponse.tokenResponse, tokenResponse.exception)
        cache.store(authState)
        return AuthResult.Pending(Unit)
    }
}
