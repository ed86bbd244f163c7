package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/** The time windows of a drive alert on one day (day is a DaysOfWeek name). */
data class Schedule(
    @Expose
    var day: String = "",

    @Expose
    var timings: ArrayList<Timing> = arrayListOf()
) : Serializable
