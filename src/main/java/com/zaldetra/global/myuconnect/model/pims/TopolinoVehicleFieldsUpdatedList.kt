package com.zaldetra.global.myuconnect.model.pims

import androidx.annotation.Keep

/** The changed fields of every PIMS vehicle, stored as one JSON value. */
@Keep
data class TopolinoVehicleFieldsUpdatedList(var data: ArrayList<TopolinoVehicleFieldsUpdated>? = null)
