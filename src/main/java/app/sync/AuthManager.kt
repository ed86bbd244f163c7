package app.sync

import android.content.Context
import app.auth.login.BasicAuthLogin
import app.command.connectivity.BaseConnectivityHandler
import app.command.error.CommandException
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import app.common.logging.Logger
import app.core.model.LoginMode
import app.core.user.UserSessionManager
import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.mmx.foundation.tools.Environment

/**
 * The basic-authentication plugin (PIMSBasicAuthentication): keeps the sign-in configuration that
 * the SDK configuration hands to [login], and the outcome of each authorization it finishes.
 */
class AuthManager(context: Context) : BaseConnectivityHandler(context) {

    override var pluginName: String? = "PIMSBasicAuthentication"
    override var pluginTitle: String? = "PIMSBasicAuthentication"
    override val type: String? = "basic"

    /** The configuration the sign-in steps read. */
    val configProvider = AuthConfigProvider()

    /** True from a login until its authorization is over. */
    var pending: Boolean = false
        private set

    private val outcomes = mutableMapOf<LoginMode, CommandException?>()

    init {
        // The account read the app makes (type "username"): the username stored for basic authentication
        commandRegistry().register(BasicAuthLogin(), AnalyticsEventName("pims.authentication.account"), CommandMode.ReadMode)
    }

    /** Takes the configuration of a sign-in (credential, environment, mode, profile); its authorization is then pending. */
    fun login(authentication: Map<String, Any?>) {
        Logger.debug("mode: ${authentication["mode"]}")
        configProvider.configure(authentication)
        val profile = authentication["profile"] as? Map<*, *>
        val credential = authentication["credential"] as? Map<*, *>
        UserSessionManager.instance.currentSession = UserSessionManager.UserSession(
            subscriberCode = UserSessionManager.instance.currentSession?.subscriberCode,
            brand = Brand.values().firstOrNull { it.name.equals(profile?.get("brand") as? String, true) },
            clientId = credential?.get("clientId") as? String,
            environment = Environment.values().firstOrNull { it.name.equals(authentication["environment"] as? String, true) }
        )
        pending = true
    }

    fun resetPending() {
        pending = false
    }

    /** Records how the authorization of [mode] ended: null when it succeeded, else its error. */
    fun finishAuthorization(exception: CommandException?, mode: LoginMode) {
        Logger.info("authorization $mode finished: ${exception ?: "succeeded"}")
        outcomes[mode] = exception
    }
}
