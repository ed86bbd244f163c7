package app.navigation.vehicleremoval

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class VehicleRemovedNav {
    companion object VehicleRemovedNavFactory {
        fun create(): NavDirections = ActionOnlyNavDirections(R.id.openVehicleRemovedSuccessfullyFragment)
    }

    /** The same success screen, as the personal-info removal screen names its way there. */
    object RtnNavigationActions {
        fun actionToVehicleRemoved(): NavDirections = create()
    }
}
