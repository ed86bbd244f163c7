package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The answer to a destination sent to the vehicle; the app reads nothing from it but its arrival. */
@Keep
class VehicleDestinationResponse
