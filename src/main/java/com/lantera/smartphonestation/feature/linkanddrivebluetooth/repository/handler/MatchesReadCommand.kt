package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import com.dralelix.sdk.core.DQRequestType
import vehicle.sdk.data.model.ReminderViewHolder

/**
 * Non-READ requests and a null property list give false; listed properties must be
 * ReminderViewHolder, or the cast throws.
 */
internal fun DraleLixHandlerImpl.matchesReadCommand(request: DraleLixHandler.CarConnectionCommandRequest, command: String): Boolean {
    return if (request.reqType == DQRequestType.READ) {
        return request.propertyList?.any { (it as ReminderViewHolder).name == command } ?: false
    } else {
        false
    }
}
