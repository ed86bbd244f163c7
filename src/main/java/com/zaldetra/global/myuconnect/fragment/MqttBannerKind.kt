package com.zaldetra.global.myuconnect.fragment

/** The state of the live connection that the connection banner tells about. */
enum class MqttBannerKind {
    CONNECTING,
    CONNECTION_ERROR,
    CONNECTION_LOST,
    API_FAIL
}
