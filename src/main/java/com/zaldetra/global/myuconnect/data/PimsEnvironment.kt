package com.zaldetra.global.myuconnect.data

/** Back-end environment the PIMS session is opened against; environment is the value sent with it. */
enum class PimsEnvironment(val environment: String) {
    PRODUCTION("production"),
    PREPRODUCTION("preproduction"),
    INTEGRATION("integration")
}
