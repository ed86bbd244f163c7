package com.zaldetra.global.myuconnect.model.utils

import java.io.Serializable

/** A place on the map. */
data class Point(
    val latitude: Double,
    val longitude: Double
) : Serializable
