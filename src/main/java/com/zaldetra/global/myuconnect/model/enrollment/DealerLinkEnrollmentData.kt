package com.zaldetra.global.myuconnect.model.enrollment

/**
 * What a dealer's enrollment link (or the dealer step of the enrollment) hands to the app: who is invited,
 * the vehicle the link names, and how the sign-in goes on (new user, change of account, SMS flow).
 */
data class DealerLinkEnrollmentData(
    val firstName: String? = null,
    val lastName: String? = null,
    val dealerQuery: String? = null,
    val hasEnrolled: Boolean = false,
    val newUser: Boolean = false,
    val vehicleDetails: VehicleDetailsFromVinResponse? = null,
    val registerParams: RegisterParams? = null,
    val enrollAlexaSkill: Boolean = false,
    val forceSearch: Boolean = false,
    val email: String? = null,
    var currentLoggedEmail: String? = null,
    val userEmail: String? = null,
    val encryptedVinInfo: String = "",
    val isVerified: Boolean = true,
    val regToken: String? = null,
    val smsEnrollment: Boolean = false,
    val legalTermsToUpdate: Boolean = false,
    val isChangeAccount: Boolean = false,
    val checkServiceHealth: Boolean = false,
    val sendAppointment: String? = null,
    val region: String? = null,
    val autoAssignVehicle: Boolean = false
)
