package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The charge and climate schedules call of the second API version. */
class ScheduleV2Model {
    class Post {
        /** The schedules to store under the service [serviceKey]. */
        @Keep
        data class Request(
            @SerializedName("serviceKey") val serviceKey: String,
            @SerializedName("schedules") val schedules: Array<EvScheduleModel.ScheduleV2>
        )
    }
}
