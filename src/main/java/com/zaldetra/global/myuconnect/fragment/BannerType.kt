package com.zaldetra.global.myuconnect.fragment

/**
 * Kind of in-app banner. The names double as the criticality values of an in-app notification
 * (BannerType.valueOf(inApp.criticality)), so they must stay as they are.
 */
enum class BannerType {
    ERROR, ALERT, SUCCESS, ERROR_CONNECTION, ERROR_CONNECTION_MQTT, ERROR_API_FAIL, ERROR_ENTITY_FAIL, REMINDER
}
