/*
 * Wraps the token manager and state observer inherited from BaseConnectivityHandler, so callers
 * can fetch, clear and watch authentication tokens through plain callbacks. Construction
 * initializes the handler and starts the shared remote status source. requestTokens stores the uin
 * and car data, maps the numeric type to a token type, then waits for the manager's callback.
 * observeLoginState and stopObservingLoginState work on the same state list.
 */
package app.vehicle.connection2

import android.content.Context
import android.util.Log
import com.inetpsa.mmx.foundation.userSession.model.TokenResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.command.events.ConnectivityState
import com.inetpsa.pims.basicauthentication.manager.model.TokenType
import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.command.connectivity.BaseConnectivityHandler
import app.command.events.RemoteStatusSource
import app.command.events.stateObserver

class AuthSessionManager(context: Context) : BaseConnectivityHandler(context) {

    /**
     * The handler is initialized with no options and a no-op callback, and the RemoteStatusSource
     * singleton is started on an IO scope, before any method here can reach tokenManager() or
     * stateObserver().
     */
    init {
        initialize(context, emptyMap()) { }
        RemoteStatusSource.getInstance(CoroutineScope(Dispatchers.IO), context).start()
    }

    fun requestTokens(
        uin: String,
        carData: String,
        type: Int,
        onSuccess: (String) -> Unit,
        onFailure: (CommandException) -> Unit
    ) {
        // The uin and car data are stored before the type check, so they are set even when type is
        // neither 1 nor 2.
        tokenManager().setUin(uin)
        tokenManager().setCarData(carData)

        // 1 selects the access token, 2 the refresh token
        when (type) {
            1 -> TokenType.Access
            2 -> TokenType.Refresh
            else -> null
        }?.run {
            // Success passes the token string to onSuccess, and Failure passes its
            // CommandException to onFailure.
            tokenManager().requestToken(this) {
                when (it) {
                    is TokenResponse.Success -> onSuccess(it.token)
                    is TokenResponse.Failure -> onFailure(it.error)
                }
            }
            // Leaves requestTokens, so the elvis branch runs only when type mapped to null, for
            // example type 3.
            return
        } ?: let {
            // An unknown type fails at once with error 2102 and never reaches the token manager.
            onFailure(
                ErrorFactory2.create(
                    2102,
                    ErrorCode.of(
                        "version"
                    )
                )
            )
        }
    }

    fun clearTokens() {
        Log.i(simpleClassName(), "clearTokens: ")
        tokenManager().clearToken(TokenType.Access)
        tokenManager().clearToken(TokenType.Refresh)
    }

    /** Drops the tokens, so the next request asks the token manager again. */
    fun reset() = clearTokens()

    fun observeLoginState(onChanged: (Boolean) -> Unit) {
        // Both Connected and Disconnected are observed, and onChanged gets true only for
        // Connected, so a Disconnected event reports false.
        stateObserver().observe(AUTH_STATES) {
            onChanged(it is ConnectivityState.Status.Connected)
        }
    }

    fun stopObservingLoginState() {
        // Passes the same AUTH_STATES list that observe() registered.
        stateObserver().stopObserving(AUTH_STATES)
    }

    companion object {
        private val AUTH_STATES = listOf(ConnectivityState.Status.Connected, ConnectivityState.Status.Disconnected)
    }
}
