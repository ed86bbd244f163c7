/*
 * Submits enrollment for the VIN and vehicle code, then, once that call returns, starts the NFC
 * station with the given link version.
 */
package com.zaldetra.global.myuconnect.activity

import app.data.repository.SpsSdkRepository.SpsNfcLinkVersion

internal class MainActivityLinkLaunch(
    private val activity: MainActivity,
    private val vinNumber: String,
    private val vehicleCode: String,
    private val version: SpsNfcLinkVersion,
) {
    suspend operator fun invoke() {
        MainActivity.getViewModel(activity).submitEnrollment(vinNumber, vehicleCode)
        MainActivity.getNfcHelper(activity).startStation(vehicleCode, vinNumber, version)
    }
}
