package com.zaldetra.global.myuconnect.model.voicecode

/** Whether the user's voice PIN is set, locked after wrong tries, or not set. */
enum class VoicePinStatus {
    VOICE_PIN_IS_SET,
    VOICE_PIN_IS_LOCKED,
    VOICE_PIN_DOES_NOT_EXISTS
}
