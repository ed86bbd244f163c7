package com.zaldetra.global.myuconnect.model.tripreport

import com.zaldetra.global.myuconnect.model.utils.Point

/** A stretch of a trip's route, driven electrically or not. */
data class TripLeg(
    val startPoint: Point,
    val endPoint: Point,
    val evMode: Boolean = false
)
