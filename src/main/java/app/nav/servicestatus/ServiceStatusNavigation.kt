/*
 * Supplies the navigation action to the work order details screen, with no arguments.
 */
package app.nav.servicestatus

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class ServiceStatusNavigation {
    companion object {
        fun workOrderDetailsDirections(
        ): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToServiceStatusWorkOrderDetailsFragment)
    }
}
