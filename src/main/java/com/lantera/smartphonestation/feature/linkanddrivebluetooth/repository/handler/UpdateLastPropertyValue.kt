package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import vehicle.sdk.data.model.ReminderViewHolder
import vehicle.sdk.data.model.TripScoreViewHolder

internal fun DraleLixHandlerImpl.updateLastPropertyValue(
    data: List<TripScoreViewHolder>,
    property: ReminderViewHolder
) {
    val propertyName = property.name
    // Only the newest entry is stored; an empty list leaves the map untouched.
    data.lastOrNull()?.let { updatePropertyValueMap(propertyName, it) }
}
