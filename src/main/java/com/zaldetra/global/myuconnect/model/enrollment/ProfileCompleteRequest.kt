package com.zaldetra.global.myuconnect.model.enrollment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The request that completes the user's profile on a vehicle: role, answers to its legal documents, name, and the proof of the vehicle. */
data class ProfileCompleteRequest(
    @SerializedName("role")
    val role: UserRole? = null,
    @SerializedName("termsAndConditions")
    val termsAndConditions: TermsAndConditions? = null,
    @SerializedName("privacyPolicy")
    val privacyPolicy: PrivacyPolicy? = null,
    @SerializedName("legalDocuments")
    val legalDocuments: List<LegalDocument>? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("verifyVehicle")
    val verifyVehicle: String? = null,
    @SerializedName("vehicleId")
    val vehicleId: String? = null,
    @SerializedName("securityToken")
    val securityToken: String? = null,
    @SerializedName("seid")
    val seid: String? = null
) : Serializable
