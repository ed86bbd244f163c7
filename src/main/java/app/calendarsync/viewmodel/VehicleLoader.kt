/*
 * Finds the stored Vehicle for a VIN through the repository and returns its nullable result.
 */
package app.calendarsync.viewmodel

import com.zaldetra.global.myuconnect.data.local.Vehicle

fun CalendarSyncViewModel.loadVehicle(vin: String): Vehicle? =
    repository.findVehicleByVin(vin)
