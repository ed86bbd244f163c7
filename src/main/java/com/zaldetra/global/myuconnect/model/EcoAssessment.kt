package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/** One assessed driving skill of a trip: the coaching tip on it, its kind and the score reached. */
data class EcoAssessment(
    val tip: TripReportModel.TipContainer,
    val tipType: TipType,
    val ecoIndex: Int
)
