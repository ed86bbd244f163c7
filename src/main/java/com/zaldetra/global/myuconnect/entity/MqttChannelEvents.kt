package com.zaldetra.global.myuconnect.entity

/** What a vehicle-discovery update changed, as a message posted on the event bus carries it. */
enum class MqttChannelEvents {
    DISCOVERY_ADD_REMOVE_VEHICLE,
    DISCOVERY_REMOTE_OPERATION_CHANGE,
    DISCOVERY_PRIVACY_MODE_CHANGE
}
