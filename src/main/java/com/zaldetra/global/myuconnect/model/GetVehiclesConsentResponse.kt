package com.zaldetra.global.myuconnect.model

/** The external applications with consent to access the vehicle. */
class GetVehiclesConsentResponse : ArrayList<GetVehiclesConsentItemResponse>()
