package com.zaldetra.global.myuconnect.model.enrollment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The request that completes the user's profile on a vehicle: role, answers to its legal documents, name, the proof of
 * the vehicle and, where the enrollment asks for them, the user's identity document, device and place of residence.
 */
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
    val seid: String? = null,
    @SerializedName("idNumber")
    val idNumber: String? = null,
    @SerializedName("idType")
    val idType: String? = null,
    @SerializedName("udid")
    val udid: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("region")
    val region: String? = null
) : Serializable
