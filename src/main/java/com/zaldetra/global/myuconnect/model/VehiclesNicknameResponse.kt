package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The answer to a vehicle nickname change; the app reads nothing from it but its arrival. */
@Keep
class VehiclesNicknameResponse
