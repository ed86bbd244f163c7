package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse

internal suspend fun VehicleRepository.processVehicleListBranch(vehicles: List<VehicleResponse>): Boolean =
        saveVehicleInfoReports(vehicles)
