package com.zaldetra.global.myuconnect.model

/** What a one-time code is requested for. */
@Suppress("ClassName")
enum class OTP_SCOPE {
    RESET_VOICE_PIN
}
