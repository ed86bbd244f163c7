/*
 * Collects destinations from the consent view model obtained for the activity and opens a consent
 * fragment for the first one, passing its vin and adding it to the back stack. Lcfs leads to
 * LcfsConsentFragment and ThirdParty leads to DataSharingPreferencesFragment.
 */
package com.zaldetra.global.myuconnect.activity

import a.c.a.a.d.datasharing.DataSharingPreferencesFragment
import a.c.a.a.d.datasharing.LcfsConsentFragment
import app.vehicle.viewmodel.ConsentViewModel
import com.zaldetra.global.myuconnect.model.DSPStartDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.observeStartDestination(activity: AccountProfileActivity) =
    AccountProfileActivity.getPinViewModelOf(activity).startDestinationFlow().collect {
        // After the fragment is shown, cancel() stops collection by cancelling the receiving
        // CoroutineScope itself, which also ends any other coroutines running in that scope.
        when (it) {
            is DSPStartDestination.Lcfs -> {
                activity.showFragment(
                    LcfsConsentFragment.newInstance(it.vin),
                    addToBackStack = true
                )
            }
            is DSPStartDestination.ThirdParty -> {
                activity.showFragment(
                    DataSharingPreferencesFragment.newInstance(it.vin),
                    addToBackStack = true
                )
            }
        }
        // Only the first destination is handled; stop observing afterwards.
        cancel()
    }

/** The destinations the consent view model sends once the vehicle's consents are loaded. */
private fun ConsentViewModel.startDestinationFlow(): Flow<DSPStartDestination> = destinations
