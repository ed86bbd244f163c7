/*
 * Fetches a VIN's vehicle image response from the repository, passing the fixed arguments false
 * and 0x40.
 */
package app.calendarsync.viewmodel

import com.zaldetra.global.myuconnect.model.VehiclesImageResponse

suspend fun CalendarSyncViewModel.fetchVehicleImage(vin: String): VehiclesImageResponse? =
    repository.getVehicleImage(vin, false, 0x40)
