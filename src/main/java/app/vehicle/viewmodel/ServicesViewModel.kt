/*
 * Keeps the selected vehicle's services, narrowed to a fixed set of names, in LiveData for
 * observers, and answers name lookups against that list. `updateServices` posts the list and
 * `findService` reads it back, so a lookup made right after posting can still see the previous
 * list until LiveData delivers the new value. `resolveServiceType` swaps a requested type for its
 * preconditioning substitute when the selected vehicle lacks the requested service.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util2.hasAnyService
import app.util2.hasText
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehiclesServices as Service
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.xtn.seapsdk.DSADF

class ServicesViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository()
) : ViewModelBase(repository) {

    val servicesLiveData = MutableLiveData<List<Service>>()
    /**
     * Only services whose name equals one of these ten entries are kept by `updateServices`.
     */
    private val serviceNames = listOf(
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", "")
    )

    fun updateServices(vehicle: VehicleDetails?) {
        val list = ArrayList<Service>()
        // A null vehicle, or one without services, still posts an empty list rather than null, so
        // observers always get a list.
        val services = if (vehicle != null) {
            vehicle.vehicle?.services?.filter { serviceNames.contains(it.service) }?.toTypedArray()
        } else {
            null
        }
        if (services != null) {
            list.addAll(services)
        }
        servicesLiveData.postValue(list)
    }

    fun findService(serviceName: String?): Service? {
        return if (serviceName.hasText()) {
            // Returns null before the first delivered update; with duplicate names the first match
            // wins.
            servicesLiveData.value?.firstOrNull { it.service == serviceName }
        } else {
            null
        }
    }

    /**
     * Returns a substitute service type when the selected vehicle lacks the
     * requested service but supports the corresponding preconditioning one.
     */
    fun resolveServiceType(type: String?): String? {
        val vehicle = repository.getSelectedVehicle().value
        if (vehicle != null) {
            var resolvedType = type
            // Each branch needs an exact match on the type, the direct service missing and the
            // preconditioning one present; otherwise the type passes through unchanged.
            if (type == DSADF.dsadg("", "")
                && !vehicle.hasAnyService(VehicleServiceType.REON)
                && vehicle.hasAnyService(VehicleServiceType.ROPRECOND)
            ) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                resolvedType = DSADF.dsadg("", "")
            } else if (type == DSADF.dsadg("", "")
                && !vehicle.hasAnyService(VehicleServiceType.REOFF)
                && vehicle.hasAnyService(VehicleServiceType.ROPRECOND_OFF)
            ) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                resolvedType = DSADF.dsadg("", "")
            }
            return resolvedType
        }
        return type
    }
}
