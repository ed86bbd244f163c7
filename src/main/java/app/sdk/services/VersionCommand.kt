/*
 * Reports the SDK versions: the core version is a fixed string and the facade version comes from
 * the constructor. Both go into a read command that is marked SUCCEEDED, passed to the callback
 * and returned as JSON.
 */
package app.sdk.services

import app.command.coroutine.BaseCommand
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import com.inetpsa.mmx.foundation.tools.CommandStatus

internal class VersionCommand(private val facadeVersion: String?) {
    fun getVersion(params: Map<String, Any?>?, intercepted: (Map<String, Any>) -> Unit): String {
        val eventName = AnalyticsEventName("pims.sdk.version")
        val command = BaseCommand(
            eventName = eventName,
            commandMode = CommandMode.ReadMode,
            params = params
        ).prepare(
                eventName = eventName,
                commandMode = CommandMode.ReadMode,
                parameters = params,
                emptyMap()
            )


        val versions = hashMapOf<String, Any?>()
        versions["versionCore"] = "2.6.21-SPS"
        // A null facadeVersion is stored as a null value, not left out of the map.
        versions["versionFacade"] = facadeVersion
        command.setData(versions)
        command.status = CommandStatus.SUCCEEDED
        intercepted(command.response ?: mapOf())

        return command.toJsonString()
    }
}
