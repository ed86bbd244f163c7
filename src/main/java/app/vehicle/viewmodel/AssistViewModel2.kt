/*
 * Derives the call centers for the selected vehicle by matching its VIN against the repository's
 * assist list, recomputed whenever either LiveData source changes.
 */
package app.vehicle.viewmodel

import app.data.repository.VehicleRepository2
import app.util2.combineLiveDataArray
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.data.local.VehicleDetails

class AssistViewModel2 @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.service,
) : ViewModelBase(repository) {

    val assists = repository.getAssists()

    val callCenters = combineLiveDataArray(
        arrayOf(vehicleDetailsLiveData, assists),
        ::findCallCenters
    )

    companion object {
        // Index 0 is vehicle details and index 1 the assist list, following the array order above;
        // a missing list or no VIN match yields null.
        fun findCallCenters(values: Array<Any?>): ArrayList<CallCenter>? = (values[1] as? List<*>)
            ?.firstOrNull { (it as Assist).vin == (values[0] as? VehicleDetails)?.vehicle?.vin }
            ?.let { it as Assist }?.callCenterList
    }
}
