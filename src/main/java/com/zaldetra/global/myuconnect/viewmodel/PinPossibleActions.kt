package com.zaldetra.global.myuconnect.viewmodel

/** The PIN actions the settings screen offers, in the order of PinViewModel's action buttons. */
enum class PinPossibleActions {
    CreatePin,
    ChangePin,
    ForgotPin,
    BiometricPin
}
