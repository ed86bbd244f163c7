package app.auth.login.result

import android.content.Intent
import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.ErrorDetails
import app.command.error.create
import app.command.result.AuthResult
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/** Reads the browser's answer to the sign-in page into an [AuthState]. */
class AuthorizationResultHandler {

    /** A null intent is a cancelled sign-in; an answer that carries an error fails with it. */
    fun parse(intent: Intent?): AuthResult<AuthState, CommandException> {
        if (intent == null) {
            return AuthResult.Failure(ErrorFactory2.create(2000, "Login cancelled"))
        }
        val response = AuthorizationResponse.fromIntent(intent)
        val exception = AuthorizationException.fromIntent(intent)
        return when {
            exception != null -> AuthResult.Failure(
                ErrorFactory2.create(2204, "Server Error", ErrorDetails(code = exception.code, message = exception.errorDescription))
            )
            response != null -> AuthResult.Pending(AuthState(response, null))
            else -> AuthResult.Failure(ErrorFactory2.create(2203, "Authorization response was unavailable"))
        }
    }
}
