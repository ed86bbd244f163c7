/*
 * Answers a login request by turning its "type" parameter into a TokenType and, for the Username
 * type only, reporting the username kept in secure storage. execute gets the AuthManager, saves it
 * in facade and checks the parameter. It then hands over to basicAuthTest, which reads the stored
 * value through that saved facade. Each path reports one error or one success and then calls the
 * callback once.
 */
package app.auth.login

import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.describe
import app.command.error.ErrorFactory2 as ErrorFactory
import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import app.command.coroutine.BaseCommand
import app.sync.AuthManager
import androidx.annotation.VisibleForTesting
import com.inetpsa.mmx.foundation.tools.StoreMode
import com.inetpsa.pims.basicauthentication.manager.model.TokenType

/**
 * Reports the username stored for basic authentication.
 */
class BasicAuthLogin : BaseCommand() {

    /**
     * Set by execute before basicAuthTest runs. If it is null there, basicAuthTest finds no stored
     * username and reports error 2301.
     */
    var facade: AuthManager? = null

    override suspend fun execute(callback: () -> Unit) {
        Logger.debug("")
        // Validate Facade
        val service = facadeReference()?.get() as? AuthManager
        facade = service
        if (service == null) {
            val error = ErrorFactory.create(2001, "Facade not initialized")
            error.toString().apply { Logger.error(this) }
            error(ErrorMapper.map(error))
            return callback()
        }

        // Validate & get params
        val type: TokenType = try {
            // A null parameter map, an empty map and a map without the key all report the same
            // missing-parameter error.
            val params = parameters() ?: throw ParamErrors.missing("type")
            // Check params
            if (params.isEmpty()) {
                throw ParamErrors.missing("type")
            }

            if (!params.containsKey("type")) {
                throw ParamErrors.missing("type")
            }
            // A non-String value, such as the number 42, is reported as invalid rather than
            // missing. A blank string, such as two spaces, counts as missing.
            if (params["type"] !is String) {
                throw ParamErrors.invalid("type")
            }

            if (params["type"] is String && (params["type"] as String).isBlank()) {
                throw ParamErrors.missing("type")
            }
            if (params["type"] !is String) {
                throw ParamErrors.missing("type")
            }

            var res: TokenType? = null
            try {
                // Matching ignores letter case and stops at the first constant whose value equals
                // the parameter.
                for (value in TokenType.values()) {
                    if (value.value.equals((params["type"] as String), true)) {
                        res = value
                        break
                    }
                }
            } catch (e: IllegalArgumentException) {
                res = null
            }
            res ?: throw ErrorFactory.create(2102, ErrorCode.describe("type"))
        } catch (e: CommandException) {
            Logger.warn(e)
            // Notify
            error(ErrorMapper.map(e))
            return callback()
        }

        // BasicAuthentication Test
        when(type) {
            // Only Username goes on. Every other known TokenType gets the same 2102 error as an
            // unrecognised string.
            TokenType.Username -> {
                basicAuthTest(callback)
            }
            else -> {
                val myError = ErrorFactory.create(2102, ErrorCode.describe("type"))
                myError.toString().apply { Logger.error(this) }
                error(ErrorMapper.map(myError))
                return callback()
            }
        }
    }

    @VisibleForTesting
    fun basicAuthTest(callback: () -> Unit) {
        Logger.debug("")
        // BasicAuthentication Test. Check if has username stored.
        val autoLoginWith = this.facade?.dataManager()?.get("username", StoreMode.SECURE) as String? ?: run {
            val myError = ErrorFactory.create(2301, "Need Basic Authentication")
            myError.toString().apply { Logger.error(this) }
            error(ErrorMapper.map(myError))
            return callback()
        }

        // Prepare Response
        val responseMap = HashMap<String, Any>()
        // On success the single map entry carries the stored value under the key username.
        responseMap["username"] = autoLoginWith
        responseMap.toString().apply { Logger.info(this) }
        // Notify Success
        success(responseMap)
        return callback()
    }
}
