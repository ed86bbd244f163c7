package com.zaldetra.global.myuconnect.model.offroadpages

import androidx.annotation.Keep

/** A page of the vehicle's off-road trips, oldest last (the next page starts after its last segment). */
@Keep
class ORPAllTripsResponse : ArrayList<ORPTripPreview>()
