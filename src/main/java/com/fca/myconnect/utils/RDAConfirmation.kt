package com.fca.myconnect.utils

/** The user's answer to a remote diagnostic request. */
enum class RDAConfirmation {
    APPROVED, DENIED
}
