package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The charge schedules call of the first API version. */
class ScheduleV1Model {
    class Post {
        /** The schedules to store under the service [serviceKey]. */
        @Keep
        data class Request(
            @SerializedName("serviceKey") val serviceKey: String,
            @SerializedName("schedules") val schedules: Array<EvScheduleModel.ScheduleV1>
        )
    }
}
