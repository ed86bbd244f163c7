package com.zaldetra.global.myuconnect.model.tripreportV2

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/**
 * What the dashboard's trip card shows: the last trip and/or the eco coaching score of the vehicle's active
 * services, the same with the privacy (or flight) mode on, or an error when neither can be shown.
 */
sealed class DashboardCardCase {
    data class BothActive(
        val tripAData: TripReportModel.TripReportV2Data?,
        val ecoAData: MelleDorModel.MelleDorV2?
    ) : DashboardCardCase()

    data class BothActivePrivacyModeOn(
        val ecoAData: MelleDorModel.MelleDorV2?,
        val isBrimeNoFlightMode: Boolean
    ) : DashboardCardCase()

    data class TripActive(val tripAData: TripReportModel.TripReportV2Data?) : DashboardCardCase()

    data class TripActivePrivacyModeOn(val isBrimeNoFlightMode: Boolean) : DashboardCardCase()

    data class EcoActive(val ecoAData: MelleDorModel.MelleDorV2?) : DashboardCardCase()

    data class EcoActivePrivacyModeOn(val isBrimeNoFlightMode: Boolean) : DashboardCardCase()

    object Error : DashboardCardCase()
}
