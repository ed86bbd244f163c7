package com.zaldetra.global.myuconnect.activity

import com.zaldetra.global.myuconnect.model.GetPreferencesResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the account's preferences for the selected vehicle (its emergency contact among them) into the profile's
 * view model, as the PIN flow reopens the account before the vehicle's detail; a failed load leaves none.
 */
suspend fun loadAccountDataFlow(activity: AccountProfileActivity) {
    val session = activity.appComponent
    activity.profileViewModel.preferences = suspendCancellableCoroutine<GetPreferencesResponse?> { continuation ->
        activity.serviceSchedulerApi.getPreferences(
            session.userId(),
            session.getVin(),
            { if (continuation.isActive) continuation.resume(it) },
            { if (continuation.isActive) continuation.resume(null) }
        )
    }
}
