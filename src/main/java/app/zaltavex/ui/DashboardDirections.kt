package app.zaltavex.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

/**
 * This class implements the Fragment directions to arrives to Dashboard - Pre Delivery Fragment
 */
class DashboardDirections private constructor() {
    companion object {
        fun openZaltaVexDashboard() : NavDirections =
            ActionOnlyNavDirections(R.id.openDashboardZaltaVexFragment)
    }
}
