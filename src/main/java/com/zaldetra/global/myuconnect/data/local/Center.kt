package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/** The centre of a circular geofence. */
data class Center(
    @Expose
    var latitude: Double = 0.0,

    @Expose
    var longitude: Double = 0.0
) : Serializable
