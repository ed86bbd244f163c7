package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/** A curfew alert: the vehicle is not to be driven in the scheduled windows. */
data class Curfew(
    @Expose
    var identifier: String? = null,

    @Expose
    var name: String? = null,

    @Expose
    var active: Boolean = false,

    @Expose
    var schedule: ArrayList<Schedule> = arrayListOf()
) : Serializable
