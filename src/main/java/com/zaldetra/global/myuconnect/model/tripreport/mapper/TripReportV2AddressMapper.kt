package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2AddressResponse

/** The address of a trip location passes field by field in both directions. */
fun TripReportV2AddressResponse.toDomain() = TripReportModel.TripReportV2Address(
    streetNumber, streetName, municipality, countrySubdivision, postalCode, freeformAddress, localName
)

fun TripReportModel.TripReportV2Address.toResponse() = TripReportV2AddressResponse(
    streetNumber, streetName, municipality, countrySubdivision, postalCode, freeformAddress, localName
)
