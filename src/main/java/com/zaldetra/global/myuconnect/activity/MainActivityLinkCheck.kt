/*
 * Routes a vehicle link request: after loading user preferences it stops unless the config
 * eligibility check passes, then starts enrollment directly when it has already begun for the
 * vehicle code, or else asks for confirmation before opening a vehicle selector for the VIN.
 */
package com.zaldetra.global.myuconnect.activity

import app.data.repository.SpsSdkRepository.SpsNfcLinkVersion
import app.sps.navigation.VehicleSelectorFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class MainActivityLinkCheck(
    private val activity: MainActivity,
    private val vehicleCode: String,
    private val vinNumber: String,
    private val version: SpsNfcLinkVersion,
) {
    suspend operator fun invoke() {
        MainActivity.getZaltaVexViewModel(activity).loadUserPreferences()
        val isEligibleInConfig = MainActivity.getZaltaVexViewModel(activity).isEligibleInConfig()
        if (!isEligibleInConfig)
            return
        val isEnrolled = MainActivity.getViewModel(activity).isEnrollmentStarted(vehicleCode)
        if (isEnrolled)
            // Launched in lifecycleScope rather than awaited, so invoke returns at once and the
            // work is cancelled if the activity is destroyed.
            activity.lifecycleScope.launch {
                MainActivityLinkLaunch(activity, vinNumber, vehicleCode, version)()
            }
        else {
            val onOkClick = {
                dispatchResult(activity, vinNumber, vehicleCode)
            }
            MainActivity.showConfirmDialog(activity, onOkClick)
        }
    }

    companion object {
        private fun dispatchResult(
            activity: MainActivity,
            vinNumber: String,
            vehicleCode: String,
        ) {
            // The selector receives the VIN and vehicle code as its input action.
            val newFragment = VehicleSelectorFragment.newInstance(
                inputAction = VehicleSelectorFragment.InputVinAction(
                    vin = vinNumber,
                    vehicleCode = vehicleCode
                )
            )

            activity.addFragmentToBackStack(newFragment)
        }
    }
}
