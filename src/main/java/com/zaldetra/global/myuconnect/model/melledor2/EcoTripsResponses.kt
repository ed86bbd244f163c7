package com.zaldetra.global.myuconnect.model.melledor2

import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/** The eco coaching's request for the best or the last trip up to [date], of the driver [profile] when one is chosen. */
data class GetBestOrLastTripV2Request(
    @SerializedName("date")
    val date: String?,
    @SerializedName("profile")
    val profile: String?
)

/** The eco coaching's trips as the server sends them: the trips, their summary, the driver profile and the advice. */
data class GetTripsV2Response(
    @SerializedName("trips")
    val trips: List<MelleDorModel.TripV2>? = null,
    @SerializedName("tripSummary")
    val tripSummary: MelleDorModel.TripSummaryV2? = null,
    @SerializedName("profile")
    val profile: String? = null,
    @SerializedName("adviseStatement")
    val adviseStatement: String? = null,
    @SerializedName("tipsContainer")
    val tipsContainer: TripReportModel.TipsContainer? = null
)

/** The best (or the last) trip as the server sends it, with its summary. */
data class GetBestTripV2ResponseBody(
    @SerializedName("trip")
    val trip: MelleDorModel.TripV2? = null,
    @SerializedName("tripSummary")
    val tripSummary: MelleDorModel.TripSummaryV2? = null
)

/** The driving suggestions as the server sends them. */
data class EcoSuggestionsResponse(
    @SerializedName("suggestion")
    val suggestion: List<SuggestionResponse>? = null
) {
    /** A suggestion: the label keys of its statement and of its content. */
    data class SuggestionResponse(
        @SerializedName("adviseStatement")
        val adviseStatement: String? = null,
        @SerializedName("contentId")
        val contentId: String? = null
    )
}
