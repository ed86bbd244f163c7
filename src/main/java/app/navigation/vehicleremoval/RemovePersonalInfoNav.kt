/*
 * Returns an argument-free direction to the personal-info removal screen; the factory wraps only
 * its action id.
 */
package app.navigation.vehicleremoval

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class RemovePersonalInfoNav {
    companion object RemovePersonalInfoNavFactory {
        fun create(): NavDirections = ActionOnlyNavDirections(R.id.openRemovePersonalInfoFragment)
    }
}
