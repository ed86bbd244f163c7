/*
 * Callback run with the result of an API call that ends an authorization. It clears the manager's
 * pending state, then finishes authorization with the stored exception in Primary mode, or in
 * Secondary for any other mode. Finally it marks the connectivity monitor's authorization state as
 * done. The ApiResult argument is not read.
 */
package app.sync

import app.data.repository.ApiResult
import app.command.error.CommandException
import app.command.events.ConnectivityState
import app.command.events.connectivityMonitor
import app.core.model.LoginMode

class AuthResultCallback(
    private val authManager: AuthManager,
    private val mode: LoginMode,
    private val exception: CommandException?,
) : (ApiResult<String>) -> Unit {

    override fun invoke(it: ApiResult<String>) {
        authManager.resetPending()
        with(authManager) {
            if (mode == LoginMode.Primary) {
                finishAuthorization(exception, LoginMode.Primary)
            } else {
                finishAuthorization(exception, LoginMode.Secondary)
            }
            connectivityMonitor().setState(ConnectivityState.Authorization.Done)
        }
    }
}
