/*
 * Answers a settings read: it resolves the SettingsPlugin, checks the "action" parameter and
 * matches it to an Action. For ConfigFireBase it replies with the map stored under
 * prefFireBaseConfig. Every other outcome replies with an error result, and each exit path calls
 * callback once it has replied.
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

class ConfigHandler : BaseCommand() {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var plugin: SettingsPlugin? = null

    override suspend fun execute(callback: () -> Unit) {
        Logger.LogSink.debug("")
        // The plugin is looked up again on each execute; a missing reference or an object of
        // another type leaves it null.
        plugin = pluginReference()?.get() as? SettingsPlugin
        if (plugin == null) {
            reply(AppErrors.missingPlugin().toApiResult())
            callback()
            return
        }

        // A null map, an empty map, a missing key or a blank value each give missingParameter, and
        // a non-String value gives invalidParameterType; one catch turns any of these into the
        // reply.
        val action = try {
            val params = parameters()
            if (params == null) throw ParamErrors.missingParameter("action")
            if (params.isEmpty()) throw ParamErrors.missingParameter("action")
            if (!params.containsKey("action")) throw ParamErrors.missingParameter("action")
            val name = params["action"] as? String ?: throw ParamErrors.invalidParameterType("action")
            if (name.isBlank()) throw ParamErrors.missingParameter("action")
            // Case-insensitive lookup of the action by its value
            val found = try {
                // A name that differs only in letter case from an Action's value still matches;
                // with no match, found is null and the invalidValue error follows.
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

        when (action) {
            Action.ConfigFireBase -> {
                // If storage is absent, nothing is stored, or the value is not a map, an empty
                // HashMap is replied instead.
                val map = plugin?.storage()
                    ?.read("prefFireBaseConfig", StoreMode.MASSIVE) as? MutableMap<String, Any> ?: hashMapOf()
                replyMap(map)
            }
            else -> reply(AppErrors.unknownAction().toApiResult())
        }
        callback()
    }
}
