package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The account's preferences for a vehicle (GetPreferencesRequest): the emergency contacts the vehicle screen shows. */
@Keep
data class GetPreferencesResponse(
    val emergencyContacts: List<EmergencyContactResponse> = emptyList()
)

/** One emergency contact: the name and the phone number as the backend stores them. */
@Keep
data class EmergencyContactResponse(
    val name: String? = null,
    val phone: String? = null
)
