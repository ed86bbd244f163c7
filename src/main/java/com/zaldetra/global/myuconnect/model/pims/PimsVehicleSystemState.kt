package com.zaldetra.global.myuconnect.model.pims

/** The power states a PIMS report names in its systemState; at POWERDOWN the app stops listening. */
enum class PimsVehicleSystemState(val state: String) {
    POWERDOWN("POWERDOWN")
}
