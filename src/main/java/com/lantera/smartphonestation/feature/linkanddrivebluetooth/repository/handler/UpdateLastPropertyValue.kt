/*
 * Stores only the last entry of data under the property's name through updatePropertyValueMap, and
 * ignores earlier entries.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import sdk.lib.shared.api.DQData as TripScoreViewHolder
import sdk.lib.shared.api.DQProperty as ReminderViewHolder

internal fun DraleLixHandlerImpl.updateLastPropertyValue(
    data: List<TripScoreViewHolder>,
    property: ReminderViewHolder
) {
    val propertyName = property.name
    // An empty list stores nothing.
    data.lastOrNull()?.let { updatePropertyValueMap(propertyName, it) }
}
