/*
 * Returns an argument-free direction to the vehicle-remove-reason screen; the factory wraps only
 * its action id.
 */
package app.navigation.vehicleremoval

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class VehicleRemoveReasonNav {
    companion object VehicleRemoveReasonNavFactory {
        fun create(): NavDirections = ActionOnlyNavDirections(R.id.openVehicleRemoveReasonFragment)
    }
}
