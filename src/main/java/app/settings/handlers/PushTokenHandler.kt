/*
 * Stores or clears the push token in the SettingsPlugin's secure storage. After the plugin is
 * found, "token" and then "action" are checked in that order, and the first failure is replied as
 * an error. RegisterPushToken writes the token under prefNotificationPushToken and
 * UnRegisterPushToken removes it. Once both checks pass, the reply is an empty map, whatever the
 * action. Each exit path calls callback after its reply.
 */
package app.settings.handlers

import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.ErrorCode
import app.common.logging.Logger
import app.command.error.ParamErrors
import app.command.error.toApiResult
import androidx.annotation.VisibleForTesting
import app.command.coroutine.BaseCommand
import app.launch.AppErrors
import app.settings.plugin.SettingsPlugin
import com.inetpsa.mmx.foundation.tools.StoreMode
import com.inetpsa.pims.settings.models.Action

class PushTokenHandler : BaseCommand() {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var plugin: SettingsPlugin? = null

    override suspend fun execute(callback: () -> Unit) {
        Logger.LogSink.debug("")
        plugin = pluginReference()?.get() as? SettingsPlugin
        if (plugin == null) {
            reply(AppErrors.missingPlugin().toApiResult())
            callback()
            return
        }

        // The token is checked before the action, so an unregister request without a non-blank
        // token fails before its action is read.
        val token = try {
            val params = parameters()
            if (params == null) throw ParamErrors.missingParameter("token")
            if (params.isEmpty()) throw ParamErrors.missingParameter("token")
            if (!params.containsKey("token")) throw ParamErrors.missingParameter("token")
            // A token of any non-String type gives invalidParameterType rather than
            // missingParameter.
            val value = params["token"] as? String ?: throw ParamErrors.invalidParameterType("token")
            if (value.isBlank()) throw ParamErrors.missingParameter("token")
            value
        } catch (e: CommandException) {
            reply(e.toApiResult())
            callback()
            return
        }
        // parameters() is read a second time here and gets the same null, empty, missing and blank
        // checks, this time for "action".
        val action = try {
            val params = parameters()
            if (params == null) throw ParamErrors.missingParameter("action")
            if (params.isEmpty()) throw ParamErrors.missingParameter("action")
            if (!params.containsKey("action")) throw ParamErrors.missingParameter("action")
            val name = params["action"] as? String ?: throw ParamErrors.invalidParameterType("action")
            if (name.isBlank()) throw ParamErrors.missingParameter("action")
            // Case-insensitive lookup of the action by its value
            val found = try {
                Action.values().firstOrNull { it.value.equals(name, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            }
            found ?: throw ErrorFactory2.create(2102, ErrorCode.invalidValue("action"))
        } catch (e: CommandException) {
            reply(e.toApiResult())
            callback()
            return
        }

        // A valid Action other than the two push-token actions changes nothing and still gets the
        // empty success reply.
        when (action) {
            // With the SECURE store mode, the token is written to secure storage, replacing any
            // earlier value under the same key.
            Action.RegisterPushToken -> plugin?.storage()?.put("prefNotificationPushToken", token, StoreMode.SECURE)
            Action.UnRegisterPushToken -> plugin?.storage()?.remove("prefNotificationPushToken", StoreMode.SECURE)
            else -> {}
        }
        replyMap(mapOf())
        callback()
    }
}
