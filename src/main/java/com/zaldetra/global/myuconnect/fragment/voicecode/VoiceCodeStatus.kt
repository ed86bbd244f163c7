package com.zaldetra.global.myuconnect.fragment.voicecode

/** Step of the voice code flow: create and confirm, or enter the current code, a new one and confirm it. */
enum class VoiceCodeStatus {
    CREATE, CONFIRM, INSERT_CURRENT, INSERT_NEW, CONFIRM_NEW
}
