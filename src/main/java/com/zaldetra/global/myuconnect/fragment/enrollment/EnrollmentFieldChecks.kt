package com.zaldetra.global.myuconnect.fragment.enrollment

import android.widget.EditText
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse

/** Whether the field holds at least [length] characters (a missing field holds none). */
fun EditText?.hasMinimumLength(length: Int): Boolean = (this?.text?.length ?: 0) >= length

/** [ProfileEnrollmentViewModel.logError] with the profile screen's names: the user's [countryCode] and [language]. */
fun ProfileEnrollmentViewModel.logError(
    error: Throwable,
    shouldShowError: Boolean?,
    caller: String,
    vehicleDetails: VehicleDetailsFromVinResponse?,
    countryCode: String?,
    language: String?
) = logError(error, shouldShowError, caller, vehicleDetails, country = countryCode, locale = language)
