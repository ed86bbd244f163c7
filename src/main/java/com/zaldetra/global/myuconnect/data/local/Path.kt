package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/** One corner of a polygon geofence. */
data class Path(
    @Expose
    var latitude: Double = 0.0,

    @Expose
    var longitude: Double = 0.0
) : Serializable
