package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/** A speed alert: the vehicle is not to go faster than thresholdAbsolute (in unitOfMeasure) in the scheduled windows. */
data class Speed(
    @Expose
    var identifier: String? = null,

    @Expose
    var name: String? = null,

    @Expose
    var active: Boolean = false,

    @Expose
    var thresholdAbsolute: Int = 0,

    @Expose
    var unitOfMeasure: String? = null,

    @Expose
    var schedule: ArrayList<Schedule> = arrayListOf()
) : Serializable
