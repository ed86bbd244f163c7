package com.zaldetra.global.myuconnect.model.enrollment

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * The profile of a new account as the enrollment collects it: who the user is, the consents they gave,
 * and where they live. toGigyaParams turns it into the sign-in service's register parameters.
 */
@Keep
@Parcelize
data class RegisterParams(
    val firstName: String? = null,
    val lastName: String? = null,
    val password: String? = null,
    val email: String? = null,
    val regToken: String? = null,
    val termsAccepted: Boolean = false,
    val marketingIsConsentGranted: Boolean = false,
    val profilingIsConsentGranted: Boolean = false,
    val thirdPartiesProfilingIsConsentGranted: Boolean = false,
    val thirdPartiesMarketingIsConsentGranted: Boolean = false,
    val thirdPartiesDrivingPersonalDataIsConsentGranted: Boolean = false,
    val region: String? = null,
    val country: String? = null,
    val state: String? = null,
    val language: String? = null,
    val locale: String? = language,
    val sdpCarrierId: String? = null,
    val disclaimerCode: String? = null
) : Parcelable
