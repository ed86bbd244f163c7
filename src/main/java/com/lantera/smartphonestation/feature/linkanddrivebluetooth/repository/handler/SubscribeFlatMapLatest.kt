/*
 * For each upstream value, requests a subscription for the command, then forwards that command's
 * property flow to the collector. A refused subscription is only logged, and the flow is still
 * forwarded. When readIfEmpty is set and the flow's replay cache is empty, a read is issued before
 * forwarding.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import sdk.lib.shared.api.DQObject as av
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SubscribeFlatMapLatest(
    private val command: String,
    private val impl: DraleLixHandlerImpl,
    private val readIfEmpty: Boolean,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The value must be an av, otherwise the cast throws ClassCastException.
        val requestAck =
            (value as av).ae(
                command,
                impl.draleLixSettings.getBoolean("force_ack_subscription", false),
            )
        if (!requestAck) {
            SpsLogger.logger?.log(
                LogPriority.WARN,
                "SmartphoneStationSDK",
                "draleLix::DraleLixHandler2: DraleLix subscription request error for $command",
            )
        }
        val flow = impl.getPropertyFlow(command)
        if (flow.replayCache.isEmpty() && readIfEmpty) impl.read(command)

        // Suspends for as long as the property flow keeps emitting.
        collector.emitAll(flow)
    }
}
