/*
 * Supplies the navigation action that opens the Roc2 HVAC screen, with no arguments.
 */
package app.remotecontrol.dashboard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

object Roc2Directions {

    fun toHvacFragment(): NavDirections = ActionOnlyNavDirections(R.id.openRoc2HvacFragment)
}
