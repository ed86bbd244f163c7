package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.fca.myconnect.utils.VehicleServiceType
import com.google.gson.annotations.SerializedName

/** The schedules call of the third API version. */
class ScheduleV3Model {
    class Post {
        /**
         * The schedules of [scheduleId] for the service [scheduleType]; they go in [vs], or in [vsv2]
         * for the vehicles that take the second schedule format.
         */
        @Keep
        data class Request(
            @SerializedName("scheduleType") val scheduleType: VehicleServiceType,
            @SerializedName("scheduleId") val scheduleId: String,
            @SerializedName("vs") val vs: Array<EvScheduleModel.ScheduleV3>? = null,
            @SerializedName("vsv2") val vsv2: Array<EvScheduleModel.ScheduleV3>? = null
        )
    }
}
