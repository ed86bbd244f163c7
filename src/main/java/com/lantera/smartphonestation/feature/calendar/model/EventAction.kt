package com.lantera.smartphonestation.feature.calendar.model

/**
 * Something to do from an event: [text] is the phone number to call or the location to go to.
 */
data class EventAction(
    val text: String,
    val type: EventActionType,
)

enum class EventActionType {
    PHONE_NUMBER,
    LOCATION,
}
