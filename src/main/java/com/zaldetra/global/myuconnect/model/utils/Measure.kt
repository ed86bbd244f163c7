package com.zaldetra.global.myuconnect.model.utils

import java.io.Serializable

/** A measured value and the unit it is given in (a temperature of the climate settings). */
data class Measure(
    val unit: String?,
    val value: Double?
) : Serializable
