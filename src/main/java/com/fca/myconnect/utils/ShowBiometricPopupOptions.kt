package com.fca.myconnect.utils

/** Whether a screen shows the biometric sign-in pop-up when the application asks for it, or leaves it for a later screen. */
enum class ShowBiometricPopupOptions {
    DONT_SHOW, SHOW, SHOW_LATER
}
