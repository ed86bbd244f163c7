/*
 * Handles a settings write: it resolves the SettingsPlugin, validates the "action" parameter and,
 * for Action.ConfigFireBase, stores every other parameter in the plugin's storage and replies an
 * empty map. Any other outcome replies an error result. On each path the callback runs once, after
 * the reply.
 */
package app.settings.handlers

import androidx.annotation.VisibleForTesting
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.command.error.ParamErrors
import app.command.error.toApiResult
import app.common.logging.Logger
import app.launch.AppErrors
import app.settings.plugin.SettingsPlugin
import com.inetpsa.mmx.foundation.tools.StoreMode
import com.inetpsa.pims.settings.models.Action

/**
 * Write handler for Configuration: stores the Firebase configuration (the parameters besides
 * "action") that ConfigHandler reads back.
 */
class ConfigWriteHandler : BaseCommand() {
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

        val params = parameters()
        // The checks run in order: no map or no key, then a non-String value, then a blank one,
        // then no Action whose value matches ignoring case. Each throws a CommandException caught
        // below; for example {"action": 5} fails as an invalid parameter type.
        val action = try {
            if (params.isNullOrEmpty() || !params.containsKey("action")) throw ParamErrors.missingParameter("action")
            val name = params["action"] as? String ?: throw ParamErrors.invalidParameterType("action")
            if (name.isBlank()) throw ParamErrors.missingParameter("action")
            Action.values().firstOrNull { it.value.equals(name, ignoreCase = true) }
                ?: throw ErrorFactory2.create(2102, ErrorCode.invalidValue("action"))
        } catch (e: CommandException) {
            reply(e.toApiResult())
            callback()
            return
        }

        when (action) {
            Action.ConfigFireBase -> {
                // Only the "action" key is dropped, so {action, a=1} stores {a=1}. When storage()
                // is null the write is skipped, but success is still replied.
                plugin?.storage()?.store("prefFireBaseConfig", params.orEmpty() - "action", StoreMode.MASSIVE)
                replyMap(mapOf())
            }
            else -> reply(AppErrors.unknownAction().toApiResult())
        }
        callback()
    }
}
