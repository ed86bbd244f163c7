package com.zaldetra.global.myuconnect.model.pims

import androidx.annotation.Keep

/** The fields of a PIMS vehicle the user changed in the app (registration time, nickname), kept until the vehicle is synced. */
@Keep
data class TopolinoVehicleFieldsUpdated(
    val vin: String,
    var regTimeStamp: String? = null,
    var nickName: String? = null
)
