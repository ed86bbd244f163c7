package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * A boundary alert: a circle (center, radius in radiusUnits) or a polygon (path, with its area and
 * distance), active in the scheduled windows. shape tells which of the two it is.
 */
data class Geofence(
    @Expose
    var identifier: String? = null,

    @Expose
    var name: String? = null,

    @Expose
    var active: Boolean = false,

    @Expose
    var shape: String? = null,

    @Expose
    var center: Center? = null,

    @Expose
    var radius: Double? = null,

    @Expose
    var radiusUnits: String? = null,

    @Expose
    var path: ArrayList<Path>? = null,

    @Expose
    var polygonArea: Double? = null,

    @Expose
    var distance: Double? = null,

    @Expose
    var schedule: ArrayList<Schedule> = arrayListOf(),

    @Expose
    var breachType: String? = null
) : Serializable
