/*
 * Builds the navigation request that opens the vehicle VIN list. The companion factory wraps a
 * vehicle code in an action whose id picks the destination and whose bundle carries that code.
 */
package app.sps.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class OpenSpsVinListFragmentDirections {
    companion object {
        fun openSpsVinList(vehicleCode: String): NavDirections = OpenSpsVinListAction(vehicleCode)
    }

    data class OpenSpsVinListAction(val vehicleCode: String) : NavDirections {
        override val actionId: Int = R.id.openSpsVinListFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so no two callers share one.
                val result = Bundle()
                result.putString(DSADF.dsadg(
                                    "",
                                    ""), vehicleCode)
                return result
            }

        override fun toString(): String = "OpenSpsVinListFragment(vehicleCode=" + vehicleCode + ")"
    }
}
