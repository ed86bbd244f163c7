package com.zaldetra.global.myuconnect.model.sps

/** A vehicle type the steering-wheel station offers: its [code] and the string key of its [name]. */
data class SpsVehicleInfo(
    val code: String,
    val name: String
)

/** A vehicle type of the selector and whether it is the [selected] one. */
data class SpsVehicleInfoSelection(
    val info: SpsVehicleInfo,
    val selected: Boolean
)
