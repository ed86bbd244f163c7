package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import sdk.lib.shared.api.DQData as u
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Writes data and waits for an acknowledgment from the remote device for a specific command.
 *
 * This function will write the [value] for the given [command].
 * If [requiresAck] is true (or the 'force_ack_subscription' setting is enabled), it will wait for a
 * [DraleLixHandler.CarConnectionWriteRequest] that contains the [command], within a `10.sec` timeout.
 *
 * @param command The command to write to.
 * @param value The data to be written.
 * @param requiresAck If true, forces the function to wait for a write acknowledgment.
 * @return `true` if the write was successful and, if required, an acknowledgment was received. `false` otherwise.
 * @throws RuntimeException if the DQObject is not connected.
 */
internal suspend fun DraleLixHandlerImpl.writeWithAck(
    value: u,
    command: String,
    requiresAck: Boolean
): Boolean {
    // The setting can force the acknowledgment wait even when the caller passes false.
    val rAck = requiresAck || draleLixSettings.getBoolean("force_ack_subscription", false)
    // The state is read once here, and nothing is written unless it is Connected.
    val obj = (currentState.value as? DraleLixHandlerImpl.State.Connected)
        ?.obj
        ?: throw RuntimeException("DQObject must be connected")
    val success: Boolean = obj.ak(value, command, rAck).safe()

    return when {
        !success -> {
            SpsLogger.logger?.log(
                LogPriority.WARN,
                "SmartphoneStationSDK",
                "draleLix::DraleLixHandler2: DraleLix write request error for $command"
            )
            false
        }
        // Without an acknowledgment requirement, the write result alone decides.
        !rAck -> success
        else -> withTimeoutOrNull(10.sec.toDuration(DurationUnit.MILLISECONDS)) {
            writeRequestACKedFlow
                .first {
                    // An error inside an acknowledgment is only logged and does not end the wait.
                    it.error?.let { throwable ->
                        SpsLogger.logger?.log(
                            LogPriority.DEBUG,
                            "SmartphoneStationSDK",
                            "DraleLix [write] ERROR :: ${throwable.stringify()}"
                        )
                    }
                    // A null property map counts as no match, so waiting continues.
                    it.propertyMap?.any { entry -> entry.key.c() == command } == true
                }
        } != null
    }
}
