package com.zaldetra.global.myuconnect.model.pims

/** The PIMS vehicles kept on the phone, per user. */
data class TopolinoLocalList(
    val data: ArrayList<TopolinoVehicleLocal>? = null
)
