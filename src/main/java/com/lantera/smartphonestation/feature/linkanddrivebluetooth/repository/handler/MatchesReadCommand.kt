package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import com.dralelix.sdk.core.DQRequestType
import sdk.lib.shared.api.DQProperty

/**
 * Non-READ requests and a null property list give false; listed properties must be
 * DQProperty, or the cast throws.
 */
internal fun DraleLixHandlerImpl.matchesReadCommand(request: DraleLixHandler.CarConnectionCommandRequest, command: String): Boolean {
    return if (request.reqType == DQRequestType.READ) {
        return request.propertyList?.any { (it as DQProperty).name == command } ?: false
    } else {
        false
    }
}

/**
 * The test of an acknowledgement for the read of [command]: a READ request that lists [command]'s
 * property, as [matchesReadCommand] tells.
 */
internal fun readAckPredicate(command: String): suspend (DraleLixHandler.CarConnectionCommandRequest) -> Boolean =
    { request ->
        request.reqType == DQRequestType.READ && request.propertyList?.any { (it as DQProperty).name == command } ?: false
    }
