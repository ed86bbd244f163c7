package com.zaldetra.global.myuconnect.model

import com.fca.myconnect.utils.ConsentProfilingStatus
import com.google.gson.annotations.SerializedName

/** One consent of a vehicle and its state; the state changes when the user answers. */
data class ConsentProfiling(
    @SerializedName("status")
    var status: ConsentProfilingStatus?
)
