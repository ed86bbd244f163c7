package com.zaldetra.global.myuconnect.model.offroadpagesV2.trips

import androidx.annotation.Keep

/** The answer to an off-road trips deletion; the app reads nothing from it but its arrival. */
@Keep
class ORPV2DeleteTripsResponse
