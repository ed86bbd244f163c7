/*
 * Supplies argument-free navigation directions that open the dynamic range map layers screen and
 * its options screen, each built from one fixed action id.
 */
package app.nav.rangemap

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class RangeMapDirections {

    companion object Factory {
        fun layers(): NavDirections = ActionOnlyNavDirections(R.id.openDynamicRangeMapLayers)

        fun layersOptions(): NavDirections = ActionOnlyNavDirections(R.id.openDynamicRangeMapLayersOptions)
    }
}
