package com.zaldetra.global.myuconnect.activity

/** Where the PIN screen was opened from; it picks the screen's accessibility texts. Sent as its ordinal. */
enum class PinEntryPoint {
    DEFAULT,
    RO_ACCESS,
    ROC2_ACCESS
}
