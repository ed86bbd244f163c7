/*
 * Turns the current vehicle details into a live array of charge schedules. Each change of details
 * picks a VIN, observes that vehicle's info reports, and passes on the first report's schedules.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import app.data.repository.VehicleRepository2

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV1
import com.xtn.seapsdk.DSADF

class EvScheduleViewModel4(repository: VehicleRepository2 = FcaApplication.appRepository) : ViewModelBase(repository) {

    /**
     * switchMap drops the previous VIN's source whenever details change, so only the latest
     * vehicle feeds this stream.
     */
    val schedules: LiveData<Array<ScheduleV1>?> = vehicleDetailsLiveData.switchMap {
        scheduleFor(repository, it)
    }

    private fun scheduleFor(repository: VehicleRepository2, details: VehicleDetails?)
            : LiveData<Array<ScheduleV1>?> {

        // Null details, vehicle or VIN fall back to a fixed key, so a source is still observed.
        val vin = details?.vehicle?.vin ?: DSADF.dsadg("","")

        return repository.observeVehicleInfoByVin(vin).map {
            val e: Array<ScheduleV1>? = extractSchedules(it)
            e
        }
    }

    /**
     * An empty list, a first report without phevInfo, or one without schedules all yield null.
     */
    private fun extractSchedules(list: List<VehicleInfoReport>): Array<ScheduleV1>? =
        list.firstOrNull()?.phevInfo?.chargeSchedules
}
