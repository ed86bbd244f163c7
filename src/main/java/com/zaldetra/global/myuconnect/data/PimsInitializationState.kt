package com.zaldetra.global.myuconnect.data

/** Progress of the PIMS session set-up. */
enum class PimsInitializationState {
    NONE, COMPLETED, ERROR
}
