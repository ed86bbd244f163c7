/*
 * Collects the operating system, its version, and the phone model and brand from DeviceConfig into
 * the data of a read command. It then marks the command SUCCEEDED, hands the response (or an empty
 * map when it is null) to the callback, and returns the command as JSON.
 */
package app.sdk.services

import app.command.coroutine.BaseCommand
import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import com.inetpsa.mmx.foundation.tools.CommandStatus
import com.inetpsa.pims.core.v2.tools.DeviceConfig

internal class DeviceInfoCommand {
    fun getDeviceInfo(
        params: Map<String, Any?>?, intercepted: (Map<String, Any>) -> Unit
    ): String {
        val eventName = AnalyticsEventName("pims.sdk.device")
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

        // Values are stored as DeviceConfig returns them, so a null value stays in the data under
        // its key.
        val info = hashMapOf<String, Any?>()
        info["OS"] = DeviceConfig.getOs()
        info["OSVersion"] = DeviceConfig.getOsVersion()
        info["PhoneModel"] = DeviceConfig.getModel()
        info["PhoneBrand"] = DeviceConfig.getPhoneBrand()
        command.setData(info)
        command.status = CommandStatus.SUCCEEDED
        intercepted(command.response ?: mapOf())


        return command.toJsonString()
    }
}
