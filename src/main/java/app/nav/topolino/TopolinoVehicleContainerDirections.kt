/*
 * Provides one navigation action to the Topolino vehicle container fragment, which receives an
 * empty argument bundle.
 */
package app.nav.topolino

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class TopolinoVehicleContainerDirections private constructor() {
    companion object {
        fun openTopolinoVehicleContainer(): NavDirections = ActionOnlyNavDirections(R.id.openTopolinoVehicleContainerFragment)
    }
}
