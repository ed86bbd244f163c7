package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2SettingsResponse

/**
 * All fields except costPerEnergy are copied unchanged. For example, a response with costPerEnergy
 * null and currency set gives a domain object with costPerEnergy 0.0 and the same currency.
 */
fun TripReportV2SettingsResponse.toDomain(): TripReportModel.TripReportV2Settings{
    return TripReportModel.TripReportV2Settings(
        isBusiness = this.isBusiness,
        isFavorite = this.isFavorite,
        fuelCostPerGallon = this.fuelCostPerGallon,
        costPerEnergy = this.costPerEnergy ?: 0.0,
        currency = this.currency
    )
}

fun TripReportModel.TripReportV2Settings.toResponse():TripReportV2SettingsResponse{
    return TripReportV2SettingsResponse(
        isBusiness = this.isBusiness,
        isFavorite = this.isFavorite,
        fuelCostPerGallon = this.fuelCostPerGallon,
        costPerEnergy = this.costPerEnergy,
        currency = this.currency
    )
}
