package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.melledor2.EcoSuggestionsResponse
import com.zaldetra.global.myuconnect.model.melledor2.GetBestTripV2ResponseBody
import com.zaldetra.global.myuconnect.model.melledor2.GetTripsV2Response

/** The trips answer as the eco coaching screens show it. */
fun GetTripsV2Response.toDomain(): MelleDorModel.GetTripsV2 =
    MelleDorModel.GetTripsV2(trips, tripSummary, profile, adviseStatement, tipsContainer)

/** The best trip answer as the eco coaching screens show it. */
fun GetBestTripV2ResponseBody.toDomain(): MelleDorModel.GetBestTripV2Response =
    MelleDorModel.GetBestTripV2Response(trip, tripSummary)

/** The driving suggestions as the eco coaching screens show them. */
fun EcoSuggestionsResponse.toDomain(): MelleDorModel.MelleDorSuggestions =
    MelleDorModel.MelleDorSuggestions(suggestion?.map { MelleDorModel.Suggestion(it.adviseStatement, it.contentId) })
