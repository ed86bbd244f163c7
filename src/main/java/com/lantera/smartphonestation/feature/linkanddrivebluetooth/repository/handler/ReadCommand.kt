/*
 * Sends a command to the connected object and reports the outcome as a Boolean, optionally waiting
 * for its acknowledgement. A failed request is logged and returns false straight away. When no
 * wait is needed, the request result is returned as is. Otherwise the result is true only if
 * ReadAckWait completes before the timeout.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeoutOrNull

internal class ReadCommand(
    private val requiresAck: Boolean,
    private val impl: DraleLixHandlerImpl,
    private val command: String,
) {
    suspend operator fun invoke(): Boolean {
        // The force_ack_subscription setting makes the call wait even when requiresAck is false.
        val shouldWait =
            requiresAck || impl.draleLixSettings.getBoolean("force_ack_subscription", false)
        // The state must be Connected at call time, otherwise this throws instead of returning
        // false.
        val dqObject = (impl.currentState.value as? DraleLixHandlerImpl.State.Connected)?.obj
            ?: throw RuntimeException("DQObject must be connected")

        val requestAck = dqObject.ac(command, shouldWait).safe()

        if (!requestAck) {
            SpsLogger.logger?.log(
                LogPriority.WARN,
                "SmartphoneStationSDK",
                "draleLix::DraleLixHandler2: DraleLix write request error for $command",
            )
        }
        // Returns false on failure and true on success without waiting.
        if (!requestAck || !shouldWait) return requestAck

        // Waits up to 10 seconds for the acknowledgement of the request
        return withTimeoutOrNull(
            10.sec.toDuration(DurationUnit.MILLISECONDS),
        ) { ReadAckWait(impl, command)() } != null
    }
}
